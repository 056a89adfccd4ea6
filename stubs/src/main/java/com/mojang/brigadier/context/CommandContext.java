// Plain stand-in for Brigadier.
package com.mojang.brigadier.context;

import java.util.*;
import com.mojang.brigadier.Command;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;
    private final Command<S> command;

    public CommandContext(S source, Map<String, Object> arguments, Command<S> command) {
        this.source = source;
        this.arguments = arguments;
        this.command = command;
    }

    public CommandContext<S> with(String name, Object value, Command<S> command) {
        Map<String, Object> copy = new HashMap<>(arguments);
        copy.put(name, value);
        return new CommandContext<>(source, copy, command);
    }

    public S getSource() { return source; }
    public Command<S> getCommand() { return command; }

    /**
     * A name that was never parsed gives null here, unlike Brigadier, which throws
     * IllegalArgumentException.
     */
    public <V> V getArgument(String name, Class<V> type) { return type.cast(arguments.get(name)); }
}
