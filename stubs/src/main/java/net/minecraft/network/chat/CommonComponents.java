// Plain stand-in for Minecraft.
package net.minecraft.network.chat;

public class CommonComponents {
    /**
     * Literal, not translatable.
     */
    public static final Component GUI_DONE = Component.literal("Done");
    public static final Component GUI_CANCEL = Component.literal("Cancel");
}
