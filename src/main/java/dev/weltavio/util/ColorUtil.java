/*
 * Unpacks an ARGB int into its channels, each scaled from 0–255 to a float from 0 to 1.
 */
package dev.weltavio.util;

public class ColorUtil {
    public static float getAlpha(int color) {
        // Example: 0x80FF0000 gives 128/255, about 0.5; the mask drops the sign bits the shift
        // copies in.
        return ((color >> 24) & 255) / 255f;
    }

    public static float getRed(int color) {
        return ((color >> 16) & 255) / 255f;
    }

    public static float getGreen(int color) {
        return ((color >> 8) & 255) / 255f;
    }

    public static float getBlue(int color) {
        return (color & 255) / 255f;
    }

    public static float[] getColorComponents(int color) {
        // The array order is red, green, blue, alpha, not the packed order.
        return new float[]{getRed(color), getGreen(color), getBlue(color), getAlpha(color)};
    }
}
