// Stand-in for the Minecraft client (intermediary class_310).
package net.minecraft;

public class class_310 {
    public void method_1514() {
        System.out.println("[client] Running");
    }
}
