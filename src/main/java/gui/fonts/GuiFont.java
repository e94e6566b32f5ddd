/*
 * Measures, draws and word-wraps text in a fixed set of TTF fonts at any requested pixel size.
 * Each instance holds one resource path, an italic flag and a normal flag. The plain methods hand
 * each call to the library's Fonts.getOrCreateFont for that path and size. The Yepic methods use a
 * static cache of YepicFont objects keyed by path and size; on first use a font is read from the
 * game's resource manager, with a system font as the fallback.
 */
package gui.fonts;

import dev.weltavio.fonts.FontTexture;
import dev.weltavio.fonts.Fonts;
import dev.weltavio.util.Pair;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class GuiFont {

    private final String resource;
    private final boolean italic;
    private final boolean normal;

    private GuiFont(final String resource, final boolean italic, final boolean normal) {
        this.resource = resource;
        this.italic = italic;
        this.normal = normal;
    }

    /**
     * Static and shared by every GuiFont: a font built for one resource and size is reused by all
     * later callers, and the shown code never removes entries.
     */
    private static final Map<Pair<String, Integer>, YepicFont> yepicCache = new HashMap<>();

    public static final GuiFont MONTSERRAT_REGULAR = new GuiFont("valdelin:gui/fonts/Montserrat-Regular.ttf", false, true);
    public static final GuiFont MONTSERRAT_REGULAR_ITALIC = new GuiFont("valdelin:gui/fonts/Montserrat-Italic.ttf", false, true);
    public static final GuiFont MONTSERRAT_THIN = new GuiFont("valdelin:gui/fonts/Montserrat-Thin.ttf", false, true);
    public static final GuiFont MONTSERRAT_THIN_ITALIC = new GuiFont("valdelin:gui/fonts/Montserrat-ThinItalic.ttf", false, true);
    public static final GuiFont ROBOTO = new GuiFont("valdelin:gui/fonts/Roboto-Bold.ttf", false, true);

    /**
     * Every non-Yepic method looks up the library font for this resource and size on each call and
     * passes the arguments through, adding this.italic to the draw calls.
     */
    public int getStringWidth(final int size, final String text) {
        return Fonts.getOrCreateFont(this.resource, size).getStringWidth(text);
    }

    public void drawCenteredString(final int size, final String text, final int posX, final int posY, final int color) {
        Fonts.getOrCreateFont(this.resource, size).drawCenteredString(text, posX, posY, color, this.italic);
    }

    public void drawString(final int size, final String text, final float posX, final float posY, final int color) {
        Fonts.getOrCreateFont(this.resource, size).drawString(text, posX, posY, color, this.italic);
    }

    public List<String> getLinesWrapped(final int size, final String text, final int maxWidth) {
        return Fonts.getOrCreateFont(this.resource, size).getLinesWrapped(text, maxWidth);
    }

    public FontTexture getTexture(final int size) {
        return Fonts.getOrCreateFont(this.resource, size).getTexture();
    }

    public String getResourceLocation(final int size) {
        return Fonts.getOrCreateFont(this.resource, size).getResourceLocation();
    }

    public int getStringWidthYepic(final int size, final String text) {
        return this.getOrCreateFont(size).getStringWidth(text);
    }

    public void drawCenteredStringYepic(final int size, final String text, final int posX, final int posY, final int color) {
        this.getOrCreateFont(size).drawCenteredString(text, posX, posY, color);
    }

    public void drawStringYepic(final int size, final String text, final float posX, final float posY, final int color) {
        // Positions are cast to int, which truncates toward zero: 10.9 draws at 10, and -0.5 draws
        // at 0.
        this.getOrCreateFont(size).drawString(text, (int) posX, (int) posY, color);
    }

    /**
     * Greedy wrap on single spaces. Text of only spaces splits to no words and gives an empty
     * list; one word is returned alone, even if wider than maxWidth. Example with maxWidth 100,
     * size 16 and word widths 40, 50, 30: width 40 starts "a"; 90 fits, so a space (+4) makes 94
     * and "a b"; 120 > 100, so "a b" is emitted and "c" restarts at 30; "c" is added after the
     * loop.
     */
    public List<String> getLinesWrappedYepic(final int size, final String text, final int maxWidth) {
        final YepicFont font = this.getOrCreateFont(size);
        final String[] words = text.split(" ");

        if (words.length == 0) {
            return Collections.emptyList();
        } else if (words.length == 1) {
            return Collections.singletonList(words[0]);
        }

        int width = 0;
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();

        for (final String word : words) {
            width += font.getStringWidth(word);
            // The word that overflows starts the next line, whose width is that word's own; a
            // first word wider than maxWidth stays on the line it starts.
            if (width > maxWidth && line.length() != 0) {
                lines.add(line.toString());
                line = new StringBuilder(word);
                width = font.getStringWidth(word);
            } else {
                if (line.length() != 0) {
                    line.append(" ");
                    // Each space is counted as size / 4 pixels with integer division, so size 18
                    // gives 4 and size 3 gives 0.
                    width += size / 4;
                }
                line.append(word);
            }
        }
        // The last line is never emitted inside the loop, so it is added here.
        lines.add(line.toString());
        return lines;
    }

    /**
     * Loads at most once per resource and size pair; the lambda argument is unused. The normal
     * flag of whichever instance creates an entry applies to every later user of that pair.
     */
    public YepicFont getOrCreateFont(final int size) {
        return yepicCache.computeIfAbsent(Pair.of(this.resource, size), font -> setupFont(this.resource, size, this.normal));
    }

    /**
     * The stream is closed by try-with-resources once the YepicFont constructor has read it. A
     * missing resource or a failing constructor prints the stack trace and falls back to a
     * YepicFont built from the name "Arial" at the same size.
     */
    private static YepicFont setupFont(final String name, final int size, final boolean normal) {
        try (final InputStream is = Minecraft.getMinecraft().getResourceManager().getResource(new ResourceLocation(name)).getInputStream()) {
            return new YepicFont(is, size, normal);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return new YepicFont("Arial", size, normal);
    }

}
