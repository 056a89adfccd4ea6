// Plain stand-in for NeoForge.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        // Runs the registered handler in-process instead of sending over the network.
        if (!PayloadRegistrar.TO_SERVER.containsKey(payload.type().id())) throw new UnsupportedOperationException("Unregistered payload " + payload.type().id());
        PayloadRegistrar.TO_SERVER.get(payload.type().id()).accept(payload);
    }
}
