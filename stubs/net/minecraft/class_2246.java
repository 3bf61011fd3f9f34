// Stand-in for Minecraft's blocks (intermediary class_2246), folding in the block and its state.
package net.minecraft;

public class class_2246 {
    public static final class_2246 AIR = new class_2246("minecraft:air");
    public static final class_2246 STONE = new class_2246("minecraft:stone");
    public static final class_2246 field_10382 = new class_2246("minecraft:water");

    private final String id;

    private class_2246(String id) {
        this.id = id;
    }

    public boolean method_26215() {
        return this == AIR;
    }

    public class_2246 method_26204() {
        return this;
    }

    @Override
    public String toString() {
        return id;
    }
}
