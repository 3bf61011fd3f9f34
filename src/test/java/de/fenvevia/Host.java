package de.fenvevia;

import net.fabricmc.loader.EntrypointRunner;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** The mod started once per test JVM as Fabric starts it, on a stand-in server with a stone floor at y 64. */
final class Host {
    /**
     * Initialised once per JVM, so all test classes share one server, world, database and config.
     */
    static final MinecraftServer server = start();

    private static MinecraftServer start() {
        try {
            // Runs before the server is made, so what the entrypoints register is in place when it
            // starts.
            EntrypointRunner.run();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MinecraftServer server = new MinecraftServer();
        server.start();
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) server.world.setBlock(new class_2338(x, 64, z), class_2246.STONE);
        }
        return server;
    }

    /** A player standing on the floor, with the given stacks from inventory slot 0 on. */
    static class_3222 player(String name, double x, class_1799... stacks) {
        // Feet at y 65 stand on the floor at 64.
        class_3222 player = server.join(name, x, 65, 0.5);
        for (int i = 0; i < stacks.length; i++) player.method_31548().setStack(i, stacks[i]);
        return player;
    }

    static class_1799 stack(String item, int count) {
        return new class_1799("minecraft:" + item, count);
    }

    static String lastMessage(class_3222 player) {
        // Throws when the player has no message yet.
        return player.messages.get(player.messages.size() - 1).getString();
    }
}
