// Plain stand-in for Minecraft.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")));
    public static final Registry<Block> BLOCK = add(Registries.BLOCK);
    public static final Registry<Item> ITEM = add(Registries.ITEM);
    public static final Registry<EntityType<?>> ENTITY_TYPE = add(Registries.ENTITY_TYPE);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = add(Registries.BLOCK_ENTITY_TYPE);

    static {
        // Only these entries exist here, so other vanilla ids resolve to nothing, unlike in
        // Minecraft.
        BLOCK.register(id("air"), Blocks.AIR);
        BLOCK.register(id("stone"), Blocks.STONE);
        BLOCK.register(id("redstone_block"), Blocks.REDSTONE_BLOCK);
        ITEM.register(id("stick"), Items.STICK);
        ITEM.register(id("diamond"), Items.DIAMOND);
        ENTITY_TYPE.register(id("pig"), EntityType.PIG);
        ENTITY_TYPE.register(id("arrow"), EntityType.ARROW);
        ENTITY_TYPE.register(id("player"), EntityType.PLAYER);
    }

    private static <T> Registry<T> add(ResourceKey<Registry<T>> key) {
        Registry<T> registry = new Registry<>(key);
        REGISTRY.register(key.location(), registry);
        return registry;
    }

    private static ResourceLocation id(String path) { return ResourceLocation.withDefaultNamespace(path); }
}
