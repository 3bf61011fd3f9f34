// Stand-in for Minecraft's sound events (intermediary class_3417).
package net.minecraft;

public enum class_3417 {
    field_15197
}
