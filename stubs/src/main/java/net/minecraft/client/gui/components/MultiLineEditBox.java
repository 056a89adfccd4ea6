// Plain stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class MultiLineEditBox {
    private String value = "";

    public MultiLineEditBox(Font font, int x, int y, int width, int height, Component placeholder, Component message) {
    }

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    /**
     * Appends every character unchecked; Minecraft's box filters disallowed ones.
     */
    public boolean charTyped(char codePoint, int modifiers) { value += codePoint; return true; }
}
