// Stand-in for the Minecraft server: one world, its players and the command dispatcher.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_3222;

public class MinecraftServer {
    public class_1937 world;
    public final List<class_3222> players = new ArrayList<>();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Loads the world and registers the commands, as the game does on start. */
    public void start() {
        method_3735();
        // Registry access and environment are null here; Fabric passes real ones to every
        // callback.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }

    public void method_3735() {
        world = new class_1937("minecraft:overworld");
        System.out.println("[server] Loaded world " + world);
    }

    public class_3222 join(String name, double x, double y, double z) {
        class_3222 player = new class_3222(world, name);
        player.method_5814(x, y, z);
        players.add(player);
        return player;
    }

    /** Runs a typed command line for a player, or for the console when entity is null. */
    public int runCommand(class_1297 entity, String line) {
        return dispatcher.execute(line, new class_2168(entity));
    }
}
