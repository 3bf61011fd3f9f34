// Stand-in for Minecraft's interaction entity (intermediary class_8150).
package net.minecraft;

public class class_8150 extends class_1297 {
    /**
     * These start at 0, while Minecraft's default is 1.
     */
    public float width;
    public float height;

    public class_8150(class_1937 world) {
        super(world, "Interaction");
    }

    public void method_49109(float width) {
        this.width = width;
    }

    public void method_49113(float height) {
        this.height = height;
    }
}
