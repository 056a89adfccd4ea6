/*
 * Passes each constructor argument unchanged to MultiLineEditBox and overrides nothing, so it
 * behaves exactly as the stock box.
 */
package ua.dorvidex.systools.minescript;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.network.chat.Component;

/**
 * The multi-line code box of the script editor.
 */
public class SyntaxEditBox extends MultiLineEditBox {
    public SyntaxEditBox(Font font, int x, int y, int width, int height, Component placeholder, Component message) {
        super(font, x, y, width, height, placeholder, message);
    }
}
