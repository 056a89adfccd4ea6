// Plain stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Level client;
    private final Map<UUID, Entity> entities = new HashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, Level client) { super(false); this.server = server; this.client = client; }

    public MinecraftServer getServer() { return server; }
    public List<ServerPlayer> players() { return players; }
    public Entity getEntity(UUID id) { return entities.get(id); }
    public Iterable<Entity> getAllEntities() { return entities.values(); }

    /**
     * Always stores the entity and returns true, unlike Minecraft, which can refuse an entity.
     */
    public boolean addFreshEntity(Entity entity) { entities.put(entity.getUUID(), entity); return true; }

    public void addNewPlayer(ServerPlayer player) { players.add(player); addFreshEntity(player); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Mirrors the change straight onto the client level and always returns true, where
        // Minecraft syncs through packets.
        super.setBlock(pos, state, flags);
        client.setBlock(pos, state, flags);
        BlockEntity blockEntity = getBlockEntity(pos);
        if (blockEntity != null) client.getBlockEntity(pos).loadWithComponents(blockEntity.getUpdateTag(null), null);
        return true;
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = getBlockEntity(pos);
        ClientboundBlockEntityDataPacket packet = blockEntity == null ? null : blockEntity.getUpdatePacket();
        if (packet != null) client.getBlockEntity(packet.getPos()).loadWithComponents(packet.getTag(), null);
    }
}
