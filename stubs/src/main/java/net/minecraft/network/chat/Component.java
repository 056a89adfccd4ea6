// Plain stand-in for Minecraft.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
    static Component literal(String text) { return () -> text; }
}
