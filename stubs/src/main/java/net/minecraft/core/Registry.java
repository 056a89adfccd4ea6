// Plain stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> {
    private final ResourceKey<?> key;
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    public Registry(ResourceKey<?> key) { this.key = key; }

    public ResourceKey<?> key() { return key; }
    public T get(ResourceLocation id) { return byId.get(id); }
    public ResourceLocation getKey(T value) { return ids.get(value); }

    /**
     * A repeated id overwrites here; Minecraft rejects duplicate registration.
     */
    public void register(ResourceLocation id, T value) { byId.put(id, value); ids.put(value, id); }
}
