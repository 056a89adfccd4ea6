// Plain stand-in for Brigadier.
package com.mojang.brigadier;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /**
     * Brigadier's register returns the built command node; this stub returns nothing.
     */
    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = parse(root, new StringReader(input), new CommandContext<>(source, new HashMap<>(), null));
        return context.getCommand().run(context);
    }

    private CommandContext<S> parse(ArgumentBuilder<S, ?> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.getRemaining().split(" ", -1)[0];
        boolean literal = node.getArguments().stream().anyMatch(child -> child.isLiteral() && child.getName().equals(word));
        CommandSyntaxException error = CommandSyntaxException.of("Unknown or incomplete command");
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if ((child.isLiteral() ? !child.getName().equals(word) : literal) || !child.getRequirement().test(context.getSource())) continue;
            reader.setCursor(start);
            try {
                CommandContext<S> next = context.with(child.getName(), child.parse(reader), child.getCommand());
                if (!reader.canRead()) {
                    if (child.getCommand() == null) throw CommandSyntaxException.of("Unknown or incomplete command");
                    return next;
                }
                reader.expect(' ');
                return parse(child, reader, next);
            } catch (CommandSyntaxException e) { error = e; }
        }
        throw error;
    }

    /**
     * Brigadier's getCompletionSuggestions takes a ParseResults; this stub takes the raw input and
     * a source and walks the tree itself.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        List<String> result = new ArrayList<>();
        suggest(root, new StringReader(input), new CommandContext<>(source, new HashMap<>(), null), result);
        return CompletableFuture.completedFuture(new Suggestions(result));
    }

    private void suggest(ArgumentBuilder<S, ?> node, StringReader reader, CommandContext<S> context, List<String> result) {
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(context.getSource())) continue;
            reader.setCursor(start);
            try {
                Object value = child.parse(reader);
                if (reader.canRead()) {
                    reader.expect(' ');
                    suggest(child, reader, context.with(child.getName(), value, child.getCommand()), result);
                    continue;
                }
            } catch (CommandSyntaxException e) {
                // not a whole word yet: offer what could stand here
            }
            result.addAll(child.listSuggestions(context, new SuggestionsBuilder(reader.getString(), start)).join().getList());
        }
    }
}
