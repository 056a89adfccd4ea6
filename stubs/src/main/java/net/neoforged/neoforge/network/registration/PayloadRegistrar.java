// Plain stand-in for NeoForge.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import java.util.function.*;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PayloadRegistrar {
    public static final Map<ResourceLocation, Consumer<CustomPacketPayload>> TO_SERVER = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<FriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        // Round-trips the payload through the codec in memory and handles it at once, running
        // queued work immediately.
        TO_SERVER.put(type.id(), payload -> {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            codec.encode(buffer, (T) payload);
            Player sender = Minecraft.getInstance().player;
            handler.accept(codec.decode(buffer), new IPayloadContext() {
                @Override
                public void enqueueWork(Runnable task) { task.run(); }

                @Override
                public Player player() { return sender; }
            });
        });
        return this;
    }
}
