// Plain stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.resources.*;

public class CreativeModeTabs {
    private static final ResourceKey<?> REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("creative_mode_tab"));
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = ResourceKey.create(REGISTRY, ResourceLocation.withDefaultNamespace("building_blocks"));
    public static final ResourceKey<CreativeModeTab> REDSTONE_BLOCKS = ResourceKey.create(REGISTRY, ResourceLocation.withDefaultNamespace("redstone_blocks"));

    /** Host side: every tab whose contents are built. */
    public static List<ResourceKey<CreativeModeTab>> allTabs() { return List.of(BUILDING_BLOCKS, REDSTONE_BLOCKS); }
}
