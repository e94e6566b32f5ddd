package dev.weltavio.fonts;

import java.awt.Font;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

/**
 * A TrueType font from the resource packs at one pixel size, shared through getOrCreateFont.
 */
public class Fonts {

    /**
     * The key is location plus size, so one font at two sizes makes two entries with two textures.
     * This is a plain HashMap without locking, so use it from one thread.
     */
    private static final Map<String, Fonts> fonts = new HashMap<>();

    /**
     * The pixel size the font was made at; labels advance one line by this much.
     */
    public final int resolution;
    private final String resourceLocation;
    private final FontTexture texture;

    private Fonts(String resourceLocation, int size) {
        this.resourceLocation = resourceLocation;
        this.resolution = size;
        Font font;
        // A font that cannot be read is printed and replaced by the system sans-serif face.
        try (InputStream is = Minecraft.getMinecraft().getResourceManager().getResource(new ResourceLocation(resourceLocation)).getInputStream()) {
            // deriveFont gives the font its pixel size, because a font fresh from createFont has
            // size 1.
            font = Font.createFont(Font.TRUETYPE_FONT, is).deriveFont((float) size);
        } catch (Exception err) {
            err.printStackTrace();
            font = new Font(Font.SANS_SERIF, Font.PLAIN, size);
        }
        // Glyphs are always drawn with anti-aliasing.
        this.texture = new FontTexture(font, true);
    }

    public static Fonts getOrCreateFont(String resourceLocation, int size) {
        return fonts.computeIfAbsent(resourceLocation + "@" + size, key -> new Fonts(resourceLocation, size));
    }

    public int getStringWidth(String text) {
        return texture.getStringWidth(text);
    }

    public void drawString(String text, float posX, float posY, int color, boolean italic) {
        texture.drawString(text, posX, posY, color, italic);
    }

    public void drawCenteredString(String text, int posX, int posY, int color, boolean italic) {
        // Half the width is a float, so odd widths centre on a half pixel. Example: width 51 at
        // posX 100 starts at 74.5.
        texture.drawString(text, posX - getStringWidth(text) / 2F, posY, color, italic);
    }

    /**
     * Greedy word wrap on spaces; a word wider than maxWidth gets a line of its own.
     */
    public List<String> getLinesWrapped(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        // Runs of spaces give empty words, and those are kept as extra spaces. Empty text gives
        // one empty line.
        for (String word : text.split(" ")) {
            // The width is measured with the joining space, so only a line holding a single word
            // can exceed maxWidth.
            if (line.length() > 0 && getStringWidth(line + " " + word) > maxWidth) {
                lines.add(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        lines.add(line.toString());
        return lines;
    }

    public FontTexture getTexture() {
        return texture;
    }

    public String getResourceLocation() {
        return resourceLocation;
    }
}
