// Stand-in for Minecraft's player inventory: 0-8 hotbar, 9-35 main, 36-39 armour, 40 offhand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public static final int SIZE = 41;
    final class_1799[] stacks = new class_1799[SIZE];

    public class_1661() {
        method_5448();
    }

    public class_1799 getStack(int slot) {
        return stacks[slot];
    }

    public void setStack(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    public void method_5448() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public boolean method_5442() {
        return Arrays.stream(stacks).allMatch(class_1799::method_7960);
    }

    /** Tops up stacks of the same item, then fills empty slots of 0-35; the rest stays in the stack. */
    public boolean method_7394(class_1799 stack) {
        // Unlike Minecraft, which first tops up the selected hotbar slot and then the offhand,
        // this stub scans only slots 0 to 35, in order.
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (!stacks[i].method_7960() && class_1799.method_7984(stacks[i], stack)) {
                int moved = Math.min(stack.method_7947(), stacks[i].method_7914() - stacks[i].method_7947());
                stacks[i].method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (stacks[i].method_7960()) {
                int moved = Math.min(stack.method_7947(), stack.method_7914());
                stacks[i] = stack.method_7972();
                stacks[i].count = moved;
                stack.method_7934(moved);
            }
        }
        return stack.method_7960();
    }
}
