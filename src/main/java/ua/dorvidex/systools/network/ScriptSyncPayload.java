/*
 * Carries a script block's position, code and two flags from client to server and applies them
 * there. The codec writes and reads the fields in the same order: position, text, then the two
 * booleans. The reader's booleans bind to record components by position, so reordering either side
 * would swap the flags. handle defers its work to the main thread and drops requests from players
 * below permission level 2. It updates the block only if the entity at that position is a
 * ScriptBlockEntity.
 */
package ua.dorvidex.systools.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ua.dorvidex.systools.minescript.ScriptBlockEntity;

public record ScriptSyncPayload(BlockPos pos, String script, boolean isRepeating, boolean needsRedstone) implements CustomPacketPayload {

    public static final Type<ScriptSyncPayload> ID = new Type<>(ResourceLocation.fromNamespaceAndPath("systools", "sync_script"));

    public static final StreamCodec<FriendlyByteBuf, ScriptSyncPayload> CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeBlockPos(payload.pos());
                buf.writeUtf(payload.script());
                buf.writeBoolean(payload.isRepeating());
                buf.writeBoolean(payload.needsRedstone()); // <-- Пишемо останнє
            },
            buf -> new ScriptSyncPayload(
                    buf.readBlockPos(),
                    buf.readUtf(),
                    buf.readBoolean(),
                    buf.readBoolean() // <-- Читаємо останнє
            )
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }

    public static void handle(final ScriptSyncPayload payload, final IPayloadContext context) {
        // The handler may be called off the main thread, so the world lookup and update are queued
        // onto it.
        context.enqueueWork(() -> {
            // Отримуємо гравця, який надіслав пакет
            if (context.player() instanceof ServerPlayer player) {

                // Перевіряємо, чи має гравець права оператора (рівень 2 - оператор, тобто /op)
                if (!player.hasPermissions(2)) {
                    return; // Блокуємо запит, якщо це не оператор
                }

                // Якщо це оператор, оновлюємо скрипт блоку
                BlockEntity be = player.level().getBlockEntity(payload.pos());
                // If there is no entity at the position, or it is another kind (for example, the
                // block was broken after the screen opened), the request does nothing.
                if (be instanceof ScriptBlockEntity scriptBlock) {
                    scriptBlock.updateData(payload.script(), payload.isRepeating(), payload.needsRedstone());
                }
            }
        });
    }
}
