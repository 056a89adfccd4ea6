// Plain stand-in for NeoForge.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceLocation id;
    private R value;

    protected DeferredHolder(ResourceLocation id) { this.id = id; }

    public ResourceLocation getId() { return id; }

    void bind(R value) { this.value = value; }

    /**
     * Gives only the value pushed in by bind; NeoForge looks it up in the registry.
     */
    @Override
    public R value() { if (value == null) throw new IllegalStateException("Registry entry " + id + " is not registered yet"); return value; }

    @Override
    public T get() { return (T) value(); }
}
