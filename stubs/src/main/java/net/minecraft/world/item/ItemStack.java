// Plain stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) { this.item = item == null ? null : item.asItem(); }

    /**
     * Empty only when built from null, because stacks here have no count, unlike Minecraft.
     */
    public boolean isEmpty() { return item == null; }
    public Item getItem() { return item; }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        return components.containsKey(type) ? (T) components.get(type) : defaultValue;
    }

    public <T> T set(DataComponentType<? super T> type, T value) { return (T) components.put(type, value); }

    public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }
}
