/*
 * Supplies animated rainbow colors. getNext walks a shared 360-entry color table forward and back,
 * at most one step per 50 ms per instance, using the current, reverse and lastChange fields;
 * drawChromaString instead derives each character's hue from the clock and its screen position, so
 * color bands move across the text.
 */
package com.valdelin.valdelin.util;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;

public class ChromaColor {


    /**
     * Filled once in the static block below and shared by all instances.
     */
    private static final int[] colors = new int[360];

    private int current = 0;
    private long lastChange = 0L;
    private boolean reverse = false;
    private int chromaSpeed = 10;
    private float chromaSaturation = 0.8f;
    private float chromaBrightness = 0.8f;
    private float chromaHue = 2000f;

    FontRenderer fontRenderer = Minecraft.getMinecraft().fontRendererObj;

    static {
        for (float i = 0f; i < 360f; i+= 1f) {
            colors[(int) i] = Color.getHSBColor(i / 100f, 1f, 1f).getRGB();
        }
    }

    public int getNext() {
        if (lastChange < System.currentTimeMillis()) {

            if (!reverse) current++;
            else current--;

            // Bounces at the ends: after index 359 the walk turns back, and on reaching 0 it turns
            // forward again.
            if (current >= colors.length) {
                reverse = true;
                current = 359;
            }
            if (current <= 0) {
                reverse = false;
                current = 0;
            }

            lastChange = System.currentTimeMillis() + 50L;
        }
        return colors[current];
    }

    public void drawChromaString(String text, int xIn, int y, boolean textShadow) {

        int x = xIn;
        for (char c : text.toCharArray()) {
            // Each pixel to the right shifts the hue back 10 ms; a character at x=25, y=5 lags by
            // 200 ms, a tenth of the cycle.
            long offset = ((x - y) * chromaSpeed);
            long time = System.currentTimeMillis() - offset;
            // time % 2000 / 2000 gives hue in [0, 1), one full cycle every 2000 ms. time is
            // positive for ordinary screen positions.
            int rgb = Color.HSBtoRGB((time % (int) chromaHue) / 2000f, chromaSaturation, chromaBrightness);
            float size = 1;
            fontRenderer.drawString(String.valueOf(c), (int) (x / size), (int) (y / size), rgb, textShadow);
            x += (fontRenderer.getStringWidth(String.valueOf(c)) * size);
        }
    }
}
