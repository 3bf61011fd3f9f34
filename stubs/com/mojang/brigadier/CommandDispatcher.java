// Stand-in for Brigadier's command dispatcher: literal commands without arguments.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> node) {
        commands.put(node.name, node.command);
    }

    public int execute(String line, S source) {
        Command<S> command = commands.get(line.trim());
        // Unknown lines throw IllegalArgumentException here; Brigadier throws
        // CommandSyntaxException.
        if (command == null) throw new IllegalArgumentException("Unknown command: " + line);
        return command.run(new CommandContext<>(source));
    }
}
