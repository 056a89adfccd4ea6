// Plain stand-in for Minecraft.
package net.minecraft.commands;

import java.util.concurrent.CompletableFuture;
import com.mojang.brigadier.suggestion.*;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(String[] texts, SuggestionsBuilder builder) {
        for (String text : texts) {
            // Case-sensitive here; Minecraft's match ignores case.
            if (text.startsWith(builder.getRemaining())) builder.suggest(text);
        }
        return builder.buildFuture();
    }
}
