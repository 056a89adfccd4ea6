// Plain stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.resources.*;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = key("building_blocks");
    public static final ResourceKey<CreativeModeTab> REDSTONE_BLOCKS = key("redstone_blocks");

    private static ResourceKey<CreativeModeTab> key(String path) {
        return new ResourceKey<>(ResourceLocation.withDefaultNamespace("creative_mode_tab"), ResourceLocation.withDefaultNamespace(path));
    }

    /**
     * Only two tab keys, not Minecraft's full tab list.
     */
    public static List<ResourceKey<CreativeModeTab>> allTabs() { return List.of(BUILDING_BLOCKS, REDSTONE_BLOCKS); }
}
