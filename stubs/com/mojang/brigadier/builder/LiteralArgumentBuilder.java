// Stand-in for Brigadier's literal command node builder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

/**
 * Holds one name and one command; Brigadier's builder also takes child nodes.
 */
public class LiteralArgumentBuilder<S> {
    public final String name;
    public Command<S> command;

    public LiteralArgumentBuilder(String name) {
        this.name = name;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }
}
