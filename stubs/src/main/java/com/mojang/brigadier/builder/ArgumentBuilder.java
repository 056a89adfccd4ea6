// Plain stand-in for Brigadier.
package com.mojang.brigadier.builder;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.*;
import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;

/** One node of the command tree: a fixed word (type null) or a named argument; the builder is the node. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;
    BiFunction<CommandContext<S>, SuggestionsBuilder, CompletableFuture<Suggestions>> suggestionsProvider;

    ArgumentBuilder(String name, ArgumentType<?> type) { this.name = name; this.type = type; }

    public T then(ArgumentBuilder<S, ?> argument) { arguments.add(argument); return getThis(); }
    public T executes(Command<S> command) { this.command = command; return getThis(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }
    public List<ArgumentBuilder<S, ?>> getArguments() { return arguments; }
    public Command<S> getCommand() { return command; }
    public Predicate<S> getRequirement() { return requirement; }
    public String getName() { return name; }
    public boolean isLiteral() { return type == null; }

    protected abstract T getThis();

    public Object parse(StringReader reader) throws CommandSyntaxException {
        if (type != null) return type.parse(reader);
        if (!reader.getRemaining().split(" ", -1)[0].equals(name)) throw CommandSyntaxException.of("Unknown or incomplete command");
        reader.setCursor(reader.getCursor() + name.length());
        return name;
    }

    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        if (suggestionsProvider != null) return suggestionsProvider.apply(context, builder);
        // Brigadier matches literals case-insensitively here and lets arguments without a provider
        // ask their type. This stub is case-sensitive and gives such arguments nothing.
        if (type == null && name.startsWith(builder.getRemaining())) builder.suggest(name);
        return builder.buildFuture();
    }
}
