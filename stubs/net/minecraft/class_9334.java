// Stand-in for Minecraft's data component types (intermediary class_9334), folding the type itself in.
package net.minecraft;

public class class_9334<T> {
    public static final class_9334<class_2561> field_49631 = new class_9334<>("custom_name");
    public static final class_9334<class_9290> field_49632 = new class_9334<>("lore");
    public static final class_9334<String> PROFILE = new class_9334<>("profile");

    private final String name;

    private class_9334(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
