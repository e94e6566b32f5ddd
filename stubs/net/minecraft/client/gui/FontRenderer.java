// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// It draws nothing: it measures text at a fixed 6 px a character and keeps what it was asked to draw.
package net.minecraft.client.gui;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FontRenderer {
    public int FONT_HEIGHT = 9;

    /** Every string drawn since the host last cleared the list, colour codes included. */
    public final List<String> drawn = new CopyOnWriteArrayList<>();

    /** The colour each string was last drawn in. */
    public final Map<String, Integer> colors = new ConcurrentHashMap<>();

    /**
     * The shadow flag is ignored; the game first draws a dark copy one pixel off.
     */
    public int drawString(String text, int x, int y, int color, boolean dropShadow) {
        drawn.add(text);
        colors.put(text, color);
        return x + getStringWidth(text);
    }

    public int drawString(String text, int x, int y, int color) {
        return drawString(text, x, y, color, false);
    }

    public int drawStringWithShadow(String text, float x, float y, int color) {
        return drawString(text, (int) x, (int) y, color, true);
    }

    public int getStringWidth(String text) {
        return text == null ? 0 : text.replaceAll("\u00a7.", "").length() * 6;
    }

    public int drawString(String text, float x, float y, int color, boolean dropShadow) {
        return drawString(text, (int) x, (int) y, color, dropShadow);
    }
}
