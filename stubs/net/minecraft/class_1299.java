// Stand-in for Minecraft's entity types (intermediary class_1299): item display, text display, interaction.
package net.minecraft;

import java.util.function.Function;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_8113.class_8122> field_42456 = new class_1299<>(class_8113.class_8122::new);
    public static final class_1299<class_8113.class_8123> field_42457 = new class_1299<>(class_8113.class_8123::new);
    public static final class_1299<class_8150> field_42623 = new class_1299<>(class_8150::new);

    private final Function<class_1937, T> factory;

    private class_1299(Function<class_1937, T> factory) {
        this.factory = factory;
    }

    /** A new entity of this type in that world, not yet spawned. */
    public T method_5883(class_1937 world, class_3730 reason) {
        // Never null here, unlike Minecraft for a disabled type.
        return factory.apply(world);
    }
}
