// Plain stand-in for Minecraft.
package net.minecraft.server;

import java.util.ArrayList;
import com.mojang.logging.LogUtils;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.*;
import org.slf4j.Logger;

public class MinecraftServer {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Commands commands = new Commands();
    private final ServerLevel level;

    public MinecraftServer() {
        Minecraft client = Minecraft.getInstance();
        client.level = new Level(true);
        client.player = null;
        client.screen = null;
        level = new ServerLevel(this, client.level);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher(), new CommandBuildContext()));
    }

    public Commands getCommands() { return commands; }
    public ServerLevel overworld() { return level; }

    public CommandSourceStack createCommandSourceStack() {
        // Sits at the origin, where Minecraft places the server source at the overworld spawn.
        return new CommandSourceStack(message -> LOGGER.info(message.getString()), new Vec3(0, 0, 0), level, 4, "Server", null, this);
    }

    public ServerPlayer join(String name, int permissionLevel) {
        ServerPlayer player = new ServerPlayer(this, level, name, permissionLevel);
        level.addNewPlayer(player);
        if (Minecraft.getInstance().player == null) Minecraft.getInstance().player = player;
        return player;
    }

    /**
     * Posts no Pre tick events, unlike NeoForge, which fires them before the level ticks.
     */
    public void tickServer() {
        level.tick();
        for (ServerPlayer player : new ArrayList<>(level.players())) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
    }
}
