// Plain stand-in for Minecraft.
package net.minecraft.nbt;

public interface Tag {
    String getAsString();
}
