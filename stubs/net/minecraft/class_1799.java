// Stand-in for Minecraft's item stack (intermediary class_1799): an item id, a count and components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    /** The items the stand-in knows, with their max stack size. */
    private static final Map<String, Integer> ITEMS = Map.of(
            "minecraft:air", 64, "minecraft:player_head", 64, "minecraft:stone", 64,
            "minecraft:dirt", 64, "minecraft:bread", 64, "minecraft:torch", 64,
            "minecraft:diamond", 64, "minecraft:ender_pearl", 16,
            "minecraft:diamond_sword", 1, "minecraft:iron_chestplate", 1);

    public static final class_1799 field_8037 = new class_1799("minecraft:air", 0);

    public final String item;
    int count;
    private final Map<class_9334<?>, Object> components = new HashMap<>();

    public class_1799(String item, int count) {
        if (!ITEMS.containsKey(item)) throw new IllegalArgumentException("Unknown item: " + item);
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return count <= 0 || item.equals("minecraft:air");
    }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public int method_7947() {
        return count;
    }

    public int method_7914() {
        return ITEMS.get(item);
    }

    public void method_7933(int amount) {
        count += amount;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    /** Same item and same components. */
    public static boolean method_7984(class_1799 a, class_1799 b) {
        return a.item.equals(b.item) && a.components.equals(b.components);
    }

    public <T> void method_57379(class_9334<T> type, T value) {
        components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(class_9334<T> type) {
        // Only components set on this stack are seen, and any other gives null; Minecraft's stack
        // also answers with its item's default components, which this stub does not have.
        return (T) components.get(type);
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item + (components.isEmpty() ? "" : " " + components);
    }
}
