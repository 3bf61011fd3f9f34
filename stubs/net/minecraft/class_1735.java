// Stand-in for Minecraft's screen handler slot (intermediary class_1735), a view on one stack.
package net.minecraft;

public class class_1735 {
    private final class_1799[] stacks;
    private final int index;

    class_1735(class_1799[] stacks, int index) {
        this.stacks = stacks;
        this.index = index;
    }

    public class_1799 method_7677() {
        return stacks[index];
    }

    public void method_7673(class_1799 stack) {
        stacks[index] = stack;
    }
}
