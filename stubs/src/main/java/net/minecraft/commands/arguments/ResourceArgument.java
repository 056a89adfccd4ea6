// Plain stand-in for Minecraft.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

public class ResourceArgument<T> implements ArgumentType<Holder.Reference<T>> {
    private final Registry<T> registry;

    private ResourceArgument(Registry<T> registry) { this.registry = registry; }

    public static <T> ResourceArgument<T> resource(CommandBuildContext context, ResourceKey<? extends Registry<T>> key) {
        return new ResourceArgument<>((Registry<T>) BuiltInRegistries.REGISTRY.get(key.location()));
    }

    /**
     * The key is ignored; Minecraft checks that the argument came from that registry and throws
     * otherwise.
     */
    public static <T> Holder.Reference<T> getResource(CommandContext<?> context, String name, ResourceKey<? extends Registry<T>> key) {
        return context.getArgument(name, Holder.Reference.class);
    }

    @Override
    public Holder.Reference<T> parse(StringReader reader) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocation.read(reader);
        T value = registry.get(id);
        if (value == null) throw CommandSyntaxException.of("Can't find element '" + id + "' of type '" + registry.key().location() + "'");
        return new Holder.Reference<>(value);
    }
}
