// Plain stand-in for Brigadier.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType {
    public static ArgumentType<String> greedyString() {
        return reader -> {
            String rest = reader.getRemaining();
            reader.setCursor(reader.getString().length());
            return rest;
        };
    }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }
}
