// Stand-in for Collective's player functions: the inventory as text, one "slot item count" line a stack.
package com.natamus.collective_common_fabric.functions;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;

public class PlayerFunctions {
    public static String getPlayerGearString(class_1657 player) {
        StringBuilder gear = new StringBuilder();
        for (int slot = 0; slot < class_1661.SIZE; slot++) {
            class_1799 stack = player.method_31548().getStack(slot);
            if (!stack.method_7960()) {
                gear.append(slot).append(' ').append(stack.item).append(' ').append(stack.method_7947()).append('\n');
            }
        }
        return gear.toString();
    }

    /** Sets every inventory slot from the text; slots not in it become empty. */
    public static void setPlayerGearFromString(class_1657 player, String gear) {
        player.method_31548().method_5448();
        for (String line : gear.split("\n")) {
            if (line.isBlank()) continue;
            String[] parts = line.split(" ");
            player.method_31548().setStack(Integer.parseInt(parts[0]), new class_1799(parts[1], Integer.parseInt(parts[2])));
        }
    }
}
