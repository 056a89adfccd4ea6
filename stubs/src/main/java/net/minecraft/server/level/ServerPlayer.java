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
    public final List<String> received = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, int permissionLevel) {
        super(level, name);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public boolean hasPermissions(int level) { return permissionLevel >= level; }
    /**
     * Stores the text in received instead of sending it to a client.
     */
    public void sendSystemMessage(Component message) { received.add(message.getString()); }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this::sendSystemMessage, position(), serverLevel(), permissionLevel, getName().getString(), this, server);
    }

    public void chat(String message) {
        if (NeoForge.EVENT_BUS.post(new ServerChatEvent(this, Component.literal(message))).isCanceled()) return;
        for (ServerPlayer player : serverLevel().players()) player.sendSystemMessage(Component.literal("<" + getName().getString() + "> " + message));
    }

    public void useItem() { if (!getMainHandItem().isEmpty()) NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this)); }

    public void useItemOn(BlockPos pos) {
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this)).isCanceled()) return;
        BlockHitResult hit = new BlockHitResult(Vec3.atBottomCenterOf(pos), pos, false);
        // Calls useWithoutItem on the server level, then directly on the client level, with no
        // packets in between.
        serverLevel().getBlockState(pos).useWithoutItem(serverLevel(), this, hit);
        Level client = Minecraft.getInstance().level;
        client.getBlockState(pos).useWithoutItem(client, this, hit);
    }

    public void destroyBlock(BlockPos pos) {
        if (!NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(serverLevel(), pos, serverLevel().getBlockState(pos), this)).isCanceled()) {
            serverLevel().setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
    }
}
