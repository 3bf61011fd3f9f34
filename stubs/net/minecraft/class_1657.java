// Stand-in for Minecraft's player (intermediary class_1657): XP, inventory, screen handler, chat.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1297 {
    public int field_7495;
    /** Experience level, and the bar's progress towards the next one (0 to 1). */
    public int field_7520;
    public float field_7510;
    private final class_1661 inventory = new class_1661();
    public final class_1723 field_7498 = new class_1723(inventory);
    /** Every chat text this player received, in order. */
    public final List<class_2561> messages = new ArrayList<>();

    public class_1657(class_1937 world, String name) {
        super(world, name);
    }

    /** Adds experience points: to the total, and to the bar, which fills up level after level. */
    public void method_7255(int points) {
        // The total is not clamped and negative points never lower the level, unlike Minecraft.
        field_7495 += points;
        float onBar = field_7510 * pointsForNextLevel() + points;
        while (onBar >= pointsForNextLevel()) {
            onBar -= pointsForNextLevel();
            field_7520++;
        }
        field_7510 = onBar / pointsForNextLevel();
    }

    /** The points the bar holds at the current level, as the game counts them. */
    private int pointsForNextLevel() {
        return field_7520 >= 30 ? 112 + (field_7520 - 30) * 9 : field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 text, boolean overlay) {
        messages.add(text);
        System.out.println("[chat -> " + method_5477().getString() + "] " + text.getString());
    }

    /** Drops the stack as an item at the player's position. */
    public void method_7328(class_1799 stack, boolean throwRandomly) {
        world.drops.add(stack);
        System.out.println("[drop] " + stack + " at " + method_24515());
    }

    /** The game's own entity interaction, which the player does not handle itself. */
    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        return class_1269.PASS;
    }
}
