// Plain stand-in for NeoForge.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    @SuppressWarnings("unchecked")
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.Registration<CustomPacketPayload> registration =
                (PayloadRegistrar.Registration<CustomPacketPayload>) PayloadRegistrar.TO_SERVER.get(payload.type().id());
        if (registration == null) throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered to go to the server");
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, payload);
        ServerPlayer sender = Minecraft.getInstance().player;
        registration.handler().accept(registration.codec().decode(buffer), new IPayloadContext() {
            @Override
            public void enqueueWork(Runnable task) { task.run(); }

            @Override
            public Player player() { return sender; }
        });
    }
}
