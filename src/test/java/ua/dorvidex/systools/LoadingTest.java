package ua.dorvidex.systools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

class LoadingTest extends HostTest {
    @Test
    void theModLoadsAsTheHostLoadsIt() {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("systools", "script_block");
        assertEquals(Systools.SCRIPT_BLOCK.get(), BuiltInRegistries.BLOCK.get(id));
        assertEquals(Systools.SCRIPT_BLOCK_ITEM.get(), BuiltInRegistries.ITEM.get(id));
        assertEquals(Systools.SCRIPT_BLOCK_ENTITY.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("systools", "script_block_entity")));

        List<ItemStack> redstone = ModLoader.TAB_CONTENTS.get(CreativeModeTabs.REDSTONE_BLOCKS);
        assertEquals(1, redstone.size());
        assertEquals(Systools.SCRIPT_BLOCK_ITEM.get(), redstone.get(0).getItem());
        assertTrue(ModLoader.TAB_CONTENTS.get(CreativeModeTabs.BUILDING_BLOCKS).isEmpty());

        assertNotNull(PayloadRegistrar.TO_SERVER.get(ResourceLocation.fromNamespaceAndPath("systools", "sync_script")));

        for (int tint : new int[] {0, 1, 5}) {
            assertEquals(0xFF0000, RegisterColorHandlersEvent.Block.COLORS.get(Systools.SCRIPT_BLOCK.get()).getColor(null, null, null, tint));
            assertEquals(0xFF0000, RegisterColorHandlersEvent.Item.COLORS.get(Systools.SCRIPT_BLOCK_ITEM.get()).getColor(null, tint));
        }

        List<String> commands = server.getCommands().getDispatcher().getCompletionSuggestions("", dev.createCommandSourceStack()).join().getList();
        assertTrue(commands.containsAll(List.of("shoot", "itemcommand", "multicmd")), commands.toString());
        assertTrue(LOAD_LOG.contains("Network payloads registered successfully!"), LOAD_LOG);
    }
}
