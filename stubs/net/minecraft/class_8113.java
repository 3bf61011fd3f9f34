// Stand-in for Minecraft's display entities (intermediary class_8113) with item and text displays.
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    public class_8114 billboard;

    protected class_8113(class_1937 world, String name) {
        super(world, name);
    }

    public void method_48847(class_8114 billboard) {
        this.billboard = billboard;
    }

    public enum class_8114 {
        field_42406,
        field_42409
    }

    public static class class_8122 extends class_8113 {
        public class_1799 stack = class_1799.field_8037;

        public class_8122(class_1937 world) {
            super(world, "Item Display");
        }

        public void method_48897(class_1799 stack) {
            this.stack = stack;
        }
    }

    public static class class_8123 extends class_8113 {
        /**
         * This stays null until set, while Minecraft's text display starts with empty text.
         */
        public class_2561 text;

        public class_8123(class_1937 world) {
            super(world, "Text Display");
        }

        public void method_48911(class_2561 text) {
            this.text = text;
        }
    }
}
