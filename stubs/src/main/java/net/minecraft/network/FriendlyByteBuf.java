// Plain stand-in for Minecraft.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public void writeBoolean(boolean value) { source.writeBoolean(value); }
    public boolean readBoolean() { return source.readBoolean(); }

    /**
     * Three ints, not Minecraft's single packed long.
     */
    public void writeBlockPos(BlockPos pos) { source.writeInt(pos.x()).writeInt(pos.y()).writeInt(pos.z()); }

    public BlockPos readBlockPos() { return new BlockPos(source.readInt(), source.readInt(), source.readInt()); }

    /**
     * Int length prefix, not Minecraft's VarInt.
     */
    public void writeUtf(String text) { byte[] bytes = text.getBytes(StandardCharsets.UTF_8); source.writeInt(bytes.length).writeBytes(bytes); }

    public String readUtf() { return source.readCharSequence(source.readInt(), StandardCharsets.UTF_8).toString(); }
}
