/*
 * Checks that loading the mod the host's way does several things. It registers the script block,
 * its item and its block entity type under the systools namespace, and puts the item in the
 * redstone creative tab only. It also registers the sync payload, tints block and item red, adds
 * the three commands to the dispatcher, and logs the payload message during load.
 */
package ua.dorvidex.systools;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class LoadingTest extends HostTest {
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("systools", path);
    }

    @Test
    void theModLoadsAsTheHostLoadsIt() {
        assertSame(Systools.SCRIPT_BLOCK.get(), BuiltInRegistries.BLOCK.get(id("script_block")));
        assertSame(Systools.SCRIPT_BLOCK_ITEM.get(), BuiltInRegistries.ITEM.get(id("script_block")));
        assertSame(Systools.SCRIPT_BLOCK_ENTITY.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("script_block_entity")));
        // The redstone tab must hold exactly one stack of the script block item. The building tab
        // must map to an empty list, since a missing key gives null and fails the check.
        assertEquals(List.of(Systools.SCRIPT_BLOCK_ITEM.get()), ModLoader.TAB_CONTENTS.get(CreativeModeTabs.REDSTONE_BLOCKS).stream().map(ItemStack::getItem).toList());
        assertEquals(List.of(), ModLoader.TAB_CONTENTS.get(CreativeModeTabs.BUILDING_BLOCKS));
        assertNotNull(PayloadRegistrar.TO_SERVER.get(id("sync_script")));
        // Both handlers are called with null arguments and tint index 3, so the red they return
        // must not depend on level, position, state or stack.
        assertEquals(0xFF0000, RegisterColorHandlersEvent.Block.COLORS.get(Systools.SCRIPT_BLOCK.get()).getColor(null, null, null, 3));
        assertEquals(0xFF0000, RegisterColorHandlersEvent.Item.COLORS.get(Systools.SCRIPT_BLOCK_ITEM.get()).getColor(null, 3));
        // Suggestions for empty input list the top-level names Dev may run. containsAll allows
        // other commands too.
        assertTrue(server.getCommands().getDispatcher().getCompletionSuggestions("", dev.createCommandSourceStack()).join()
                .getList().containsAll(List.of("shoot", "itemcommand", "multicmd")));
        assertTrue(LOAD_LOG.contains("Network payloads registered successfully!"));
    }
}
