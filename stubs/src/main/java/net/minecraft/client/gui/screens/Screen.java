// Plain stand-in for Minecraft.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    private final List<Object> children = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    /**
     * Height is dropped, while Minecraft stores it as well.
     */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        children.clear();
        init();
    }

    protected void init() {
    }

    protected <T> T addRenderableWidget(T widget) { children.add(widget); return widget; }

    public List<Object> children() { return children; }

    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (guiGraphics.drawn.contains("blur")) throw new IllegalStateException("Can only blur once per frame");
        guiGraphics.drawn.add("blur");
    }

    /**
     * Draws only the background, not the added widgets as Minecraft does.
     */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) { renderBackground(guiGraphics, mouseX, mouseY, partialTick); }
}
