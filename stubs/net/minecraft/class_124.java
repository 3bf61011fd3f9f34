// Stand-in for Minecraft's formatting colours (intermediary class_124): grey and aqua.
package net.minecraft;

public enum class_124 {
    field_1080(0xAAAAAA),
    field_1075(0x55FFFF);

    public final int rgb;

    class_124(int rgb) {
        this.rgb = rgb;
    }
}
