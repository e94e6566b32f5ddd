package com.valdelin.valdelin.module.util;

/**
 * Converts an RGB int to BGR with alpha forced to 0xff; any incoming alpha is discarded. Example:
 * 0x112233 becomes 0xff332211.
 */
public class BGRA {
    public static int getBGRA(int color) {
        int a = 0xff;

        // RRRRRRRR -> 0x000000FF
        int r = (0xff & (color >> 16));
        // GGGGGGGG -> 0x000000FF
        int g = (0xff & (color >> 8));
        int b = (0xff & color);

        // color => RR GG BB
        color = (r << 16) | (g << 8) | b;
        // swap red to blue => BB GG, has GG got same offset so can stay there
        int bgr = ((color & 0x00ff0000) >> 16) | (color & 0xff00) | (color << 16);

        // keep only the 24 color bits, then add the alpha in bits 31..24
        return (a << 24) | (0xffffff & bgr);
    }
}
