// Stand-in server main, the start example: the host's part of a short scene around one grave.
package net.minecraft.server;

import net.fabricmc.loader.EntrypointRunner;
import net.fabricmc.loader.StandInClassLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8150;

public class Main {
    public static void main(String[] args) throws Exception {
        EntrypointRunner.run();
        if (StandInClassLoader.isClient()) new class_310().method_1514();

        MinecraftServer server = new MinecraftServer();
        server.start();
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) server.world.setBlock(new class_2338(x, 64, z), class_2246.STONE);
        }

        class_3222 steve = server.join("Steve", 0.5, 65, 0.5);
        steve.method_31548().setStack(0, new class_1799("minecraft:diamond_sword", 1));
        steve.method_31548().setStack(1, new class_1799("minecraft:bread", 12));
        steve.method_31548().setStack(38, new class_1799("minecraft:iron_chestplate", 1));
        // From level 0, 160 points fill the bars of 7, 9 … 25 exactly, leaving level 10 with an
        // empty bar.
        steve.method_7255(160);
        class_3222 alex = server.join("Alex", 3.5, 65, 0.5);
        alex.method_31548().setStack(0, new class_1799("minecraft:torch", 5));

        System.out.println("--- Steve dies");
        steve.die("fell from a high place", 20);
        System.out.println("Grave entities: " + server.world.entities);
        System.out.println("--- Steve: /graves");
        server.runCommand(steve, "graves");
        System.out.println("--- Console: /graves");
        server.runCommand(null, "graves");

        class_1297 grave = server.world.entities.stream().filter(e -> e instanceof class_8150).findFirst().orElseThrow();
        System.out.println("--- Alex right-clicks the grave");
        System.out.println("Result: " + alex.method_7287(grave, class_1268.MAIN_HAND));
        System.out.println("--- Steve right-clicks the grave");
        System.out.println("Result: " + steve.method_7287(grave, class_1268.MAIN_HAND));
        System.out.println("Steve now has level " + steve.field_7520 + " (" + steve.field_7495 + " XP) and " + steve.method_31548().getStack(0) + ", "
                + steve.method_31548().getStack(1) + ", " + steve.method_31548().getStack(38));
        System.out.println("--- Steve: /graves");
        server.runCommand(steve, "graves");

        System.out.println("Dropped items: " + server.world.drops);
        System.out.println("Grave entities left: " + server.world.entities.stream().filter(e -> e.method_5752().contains("grave")).toList());
    }
}
