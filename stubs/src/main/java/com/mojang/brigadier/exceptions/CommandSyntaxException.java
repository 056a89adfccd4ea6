// Plain stand-in for Brigadier.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(Message message) { super(message.getString()); }

    /**
     * Brigadier has no such factory.
     */
    public static CommandSyntaxException of(String message) { return new CommandSyntaxException(() -> message); }
}
