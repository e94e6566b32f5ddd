// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scaledWidth;
    private final int scaledHeight;
    private int scaleFactor = 1;

    /** The largest factor up to guiScale (0 means as large as fits) that leaves at least 320 x 240. */
    public ScaledResolution(Minecraft mc) {
        int limit = mc.gameSettings.guiScale == 0 ? 1000 : mc.gameSettings.guiScale;
        while (scaleFactor < limit && mc.displayWidth / (scaleFactor + 1) >= 320 && mc.displayHeight / (scaleFactor + 1) >= 240) {
            scaleFactor++;
        }
        scaledWidth = (int) Math.ceil(mc.displayWidth / (double) scaleFactor);
        scaledHeight = (int) Math.ceil(mc.displayHeight / (double) scaleFactor);
    }

    public int getScaledWidth() {
        return scaledWidth;
    }

    public int getScaledHeight() {
        return scaledHeight;
    }
}
