// Stand-in for Minecraft's server player (intermediary class_3222).
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(class_1937 world, String name) {
        super(world, name);
    }

    public class_1937 method_51469() {
        return world;
    }

    public void method_43502(class_2561 text, boolean overlay) {
        // Overlay text lands in chat here; Minecraft shows it above the hotbar.
        method_7353(text, overlay);
    }
}
