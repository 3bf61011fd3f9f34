// Stand-in for Minecraft's hand (intermediary class_1268).
package net.minecraft;

public enum class_1268 {
    MAIN_HAND
}
