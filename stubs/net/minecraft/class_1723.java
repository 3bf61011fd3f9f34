// Stand-in for Minecraft's player screen handler: 46 slots over a crafting grid and the inventory.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_1723 {
    /** Crafting result and 2x2 grid, a small inventory of its own. */
    public final class_1799[] crafting = new class_1799[5];
    public final List<class_1735> field_7761 = new ArrayList<>();

    public class_1723(class_1661 inventory) {
        Arrays.fill(crafting, class_1799.field_8037);
        for (int i = 0; i < 5; i++) field_7761.add(new class_1735(crafting, i));
        for (int i = 39; i >= 36; i--) field_7761.add(new class_1735(inventory.stacks, i));
        for (int i = 9; i < 36; i++) field_7761.add(new class_1735(inventory.stacks, i));
        for (int i = 0; i < 9; i++) field_7761.add(new class_1735(inventory.stacks, i));
        field_7761.add(new class_1735(inventory.stacks, 40));
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }
}
