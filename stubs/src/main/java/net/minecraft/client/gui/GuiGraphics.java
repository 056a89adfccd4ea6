// Plain stand-in for Minecraft.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    /**
     * Records the text only and draws nothing.
     */
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawn.add(text.getString()); }
}
