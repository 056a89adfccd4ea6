// Plain stand-in for Minecraft.
package net.minecraft.world.item;

public class Items {
    public static final Item STICK = new Item();
    public static final Item DIAMOND = new Item();
}
