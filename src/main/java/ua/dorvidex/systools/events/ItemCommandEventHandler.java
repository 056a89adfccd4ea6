/*
 * Runs a command stored on an item when a player right-clicks with it, whether in the air or on a
 * block. Both handlers pass their event to handleInteraction. On the server it reads the
 * "SystoolsBoundCommand" string from the held stack's custom data and runs it as the clicking
 * player, so that player's own permissions apply. It then cancels the interaction so the item's or
 * block's normal use does not follow.
 */
package ua.dorvidex.systools.events;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class ItemCommandEventHandler {

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        handleInteraction(event);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        handleInteraction(event);
    }

    private static void handleInteraction(PlayerInteractEvent event) {
        // Returns on the logical client, so the bound command runs once, on the server only.
        if (event.getLevel().isClientSide) {
            return;
        }

        ItemStack item = event.getItemStack();
        // Falling back to CustomData.EMPTY lets stacks without custom data pass through the
        // contains check without a null test.
        CustomData customData = item.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        
        if (customData.contains("SystoolsBoundCommand")) {
            String cmd = customData.copyTag().getString("SystoolsBoundCommand");
            
            if (event.getEntity() instanceof ServerPlayer player) {
                player.getServer().getCommands().performPrefixedCommand(
                    player.createCommandSourceStack(), 
                    cmd
                );
            }

            // Cancelling happens even when the entity is not a ServerPlayer, but only for event
            // types that support cancellation.
            if (event instanceof ICancellableEvent cancellable) {
                cancellable.setCanceled(true);
            }
        }
    }
}
