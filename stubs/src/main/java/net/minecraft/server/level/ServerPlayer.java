// Plain stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final int permissionLevel;
    /** Host side: every message this player received, in order. */
    public final List<String> received = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, int permissionLevel) {
        super(level, name);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public boolean hasPermissions(int level) { return permissionLevel >= level; }
    public void sendSystemMessage(Component message) { received.add(message.getString()); }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this::sendSystemMessage, position(), serverLevel(), permissionLevel, getName().getString(), this, server);
    }

    /** Host side: the player sends a chat line. */
    public void chat(String message) {
        if (NeoForge.EVENT_BUS.post(new ServerChatEvent(this, Component.literal(message))).isCanceled()) return;
        for (ServerPlayer player : serverLevel().players()) player.sendSystemMessage(Component.literal("<" + getName().getString() + "> " + message));
    }

    /** Host side: right-click in the air with the held item. */
    public void useItem() {
        if (!getMainHandItem().isEmpty()) NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this));
    }

    /** Host side: right-click a block, on the server and then on the client. */
    public void useItemOn(BlockPos pos) {
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this)).isCanceled()) return;
        BlockHitResult hit = new BlockHitResult(Vec3.atBottomCenterOf(pos), pos);
        serverLevel().getBlockState(pos).useWithoutItem(serverLevel(), this, hit);
        Level client = Minecraft.getInstance().level;
        client.getBlockState(pos).useWithoutItem(client, this, hit);
    }

    /** Host side: the player breaks a block. */
    public void destroyBlock(BlockPos pos) {
        if (!NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(serverLevel(), pos, serverLevel().getBlockState(pos), this)).isCanceled()) {
            serverLevel().setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
    }
}
