// Plain stand-in for Minecraft.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public Level level;
    public ServerPlayer player;
    public Screen screen;

    public static Minecraft getInstance() { return INSTANCE; }

    /**
     * Opens every screen at a fixed 427 by 240, not the window's scaled size.
     */
    public void setScreen(Screen screen) { this.screen = screen; if (screen != null) screen.init(this, 427, 240); }
}
