/*
 * Draws one line of HUD text for a HudElement as a side effect of construction: an optional
 * translucent black box, then the text in a fixed color or per-character chroma, then the element
 * is resized to fit the text.
 */
package com.valdelin.valdelin.module.util;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.util.ChromaColor;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;

public class RenderText {
    private FontRenderer fontRenderer = Minecraft.getMinecraft().fontRendererObj;
    private ChromaColor rainbowColor = new ChromaColor();
    public RenderText(String text, HudElement element, boolean background, int bgAlpha, boolean rainbow, int color, boolean shadow) {
        // The box uses the element's width and height before they are updated below, so it matches
        // the size stored by the previous draw.
        drawBackground(background, element, bgAlpha);
        int width = fontRenderer.getStringWidth(text);
        if (rainbow) {
            rainbowColor.drawChromaString(text, element.getX() + 5, element.getY() + 5, shadow);

            } else {
                fontRenderer.drawString(text, element.getX() + 5, element.getY() + 5, color, shadow);

            }
        // Five pixels of padding on each side of the text, matching the +5 draw offset; a 40-pixel
        // string gives width 50.
        element.setWidth(10 + width);
        element.setHeight(fontRenderer.FONT_HEIGHT + 8);
    }

    private void drawBackground(boolean draw, HudElement element, int alpha) {
        if (draw) {
            Gui.drawRect(element.getX(), element.getY(), element.getX() + element.getWidth(), element.getY() + element.getHeight(), new Color(0, 0, 0, alpha).getRGB());
        }
    }
}
