// Plain stand-in for Minecraft.
package net.minecraft.commands;

import java.util.function.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, where, with what permission, and where its output goes; each with... is a changed copy. */
public class CommandSourceStack implements Cloneable {
    private Consumer<Component> output;
    private Vec3 position;
    private ServerLevel level;
    private int permissionLevel;
    private String textName;
    private Entity entity;
    private final MinecraftServer server;

    public CommandSourceStack(Consumer<Component> output, Vec3 position, ServerLevel level, int permissionLevel,
                              String textName, Entity entity, MinecraftServer server) {
        this.output = output;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.entity = entity;
        this.server = server;
    }

    private CommandSourceStack copy(Consumer<CommandSourceStack> change) {
        try {
            CommandSourceStack copy = (CommandSourceStack) clone();
            change.accept(copy);
            return copy;
        } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }

    public CommandSourceStack withLevel(ServerLevel level) { return copy(c -> c.level = level); }
    public CommandSourceStack withPosition(Vec3 position) { return copy(c -> c.position = position); }
    public CommandSourceStack withPermission(int permissionLevel) { return copy(c -> c.permissionLevel = permissionLevel); }
    public CommandSourceStack withSuppressedOutput() { return copy(c -> c.output = message -> { }); }

    public CommandSourceStack withEntity(Entity entity) {
        return copy(c -> {
            c.entity = entity;
            c.textName = entity.getName().getString();
        });
    }

    public ServerLevel getLevel() { return level; }
    public MinecraftServer getServer() { return server; }
    public Vec3 getPosition() { return position; }
    public String getTextName() { return textName; }
    public boolean hasPermission(int level) { return permissionLevel >= level; }
    /**
     * allowLogging is ignored; Minecraft also relays a logged success to operators and the server
     * log.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { output.accept(message.get()); }
    public void sendFailure(Component message) { output.accept(message); }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw CommandSyntaxException.of("A player is required to run this command here");
    }
}
