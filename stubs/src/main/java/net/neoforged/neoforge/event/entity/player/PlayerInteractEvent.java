// Plain stand-in for NeoForge.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.*;

public abstract class PlayerInteractEvent extends Event {
    private final Player player;

    protected PlayerInteractEvent(Player player) { this.player = player; }

    public Player getEntity() { return player; }
    public Level getLevel() { return player.level(); }
    /**
     * Always the main-hand item; NeoForge returns the stack in the hand used.
     */
    public ItemStack getItemStack() { return player.getMainHandItem(); }

    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        public RightClickItem(Player player) { super(player); }
    }

    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        public RightClickBlock(Player player) { super(player); }
    }
}
