/*
 * The constructor measures each character from 32 to 255, lays the characters out in rows of a
 * 1024-pixel-wide image, paints them white and records where each glyph sits. getTextureId turns
 * that image into an RGBA texture once. drawString draws one textured quad per character, tinted
 * by the requested colour, and advances by each glyph's width. getStringWidth sums the same
 * widths, so measured text and drawn text agree.
 */
package dev.weltavio.fonts;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * The Latin-1 glyphs of one font at one size, drawn once into an image that is uploaded as a GL
 * texture on the first draw. A tab is drawn as a space, other characters below 32 or above 255 as '?'.
 */
public class FontTexture {
    /**
     * Each glyph's cell is its width plus PAD on both sides; drawString draws that padding too,
     * offset so the glyph itself lands at x.
     */
    private static final int FIRST = 32, LAST = 255, ATLAS_WIDTH = 1024, PAD = 2;

    /**
     * These arrays are indexed directly by character code; entries below FIRST stay 0 and go
     * unread, because index maps those characters to ' ' or '?'.
     */
    private final int[] glyphX = new int[LAST + 1];
    private final int[] glyphY = new int[LAST + 1];
    private final int[] glyphWidth = new int[LAST + 1];
    private final int cellHeight;
    private final BufferedImage image;
    private int textureId = -1;

    public FontTexture(Font font, boolean antiAlias) {
        Graphics2D probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        probe.setFont(font);
        FontMetrics metrics = probe.getFontMetrics();
        probe.dispose();
        // Every row and every drawn quad is this tall: ascent plus descent, without leading.
        this.cellHeight = metrics.getAscent() + metrics.getDescent();

        int x = 0, y = 0;
        for (int c = FIRST; c <= LAST; c++) {
            int width = metrics.charWidth((char) c);
            // Starts a new row when the cell would pass the right edge: with x 1000, width 20 and
            // PAD 2, 1000 + 24 exceeds 1024, so the glyph starts at 0 on the next row.
            if (x + width + PAD * 2 > ATLAS_WIDTH) {
                x = 0;
                y += cellHeight;
            }
            glyphX[c] = x;
            glyphY[c] = y;
            glyphWidth[c] = width;
            x += width + PAD * 2;
        }

        // y is the top of the last row, so adding one cellHeight makes the image exactly as tall
        // as the rows used.
        this.image = new BufferedImage(ATLAS_WIDTH, y + cellHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setFont(font);
        g.setColor(Color.WHITE);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, antiAlias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        for (int c = FIRST; c <= LAST; c++) {
            // drawString takes a baseline, so adding the ascent puts the glyph's top at the row's
            // top, and adding PAD moves it off the cell's left edge.
            g.drawString(String.valueOf((char) c), glyphX[c] + PAD, glyphY[c] + metrics.getAscent());
        }
        g.dispose();
    }

    private static int index(char c) {
        // Example: 'A' (65) maps to itself, '\t' maps to ' ' (32), and '€' (8364) maps to '?'.
        return c >= FIRST && c <= LAST ? c : c == '\t' ? ' ' : '?';
    }

    public int getHeight() {
        return cellHeight;
    }

    /**
     * Sums glyph advances only; PAD and the italic slant are left out, matching how far drawString
     * moves x for each character.
     */
    public int getStringWidth(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += glyphWidth[index(text.charAt(i))];
        }
        return width;
    }

    /**
     * Uploads the glyph image on the first call, so it needs the GL context.
     */
    public int getTextureId() {
        if (textureId == -1) {
            // getRGB yields packed ARGB ints; the loop reorders each one into R, G, B, A bytes,
            // the order GL_RGBA with GL_UNSIGNED_BYTE reads.
            int[] argb = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            ByteBuffer pixels = BufferUtils.createByteBuffer(argb.length * 4);
            for (int c : argb) {
                pixels.put((byte) (c >> 16)).put((byte) (c >> 8)).put((byte) c).put((byte) (c >>> 24));
            }
            // flip sets the limit to the bytes written and the position to 0, so GL reads the
            // whole buffer from its start.
            pixels.flip();
            textureId = GL11.glGenTextures();
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, image.getWidth(), image.getHeight(), 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        }
        return textureId;
    }

    /**
     * Draws with x, y at the top left of the line. Colors are ARGB; as in Minecraft's font
     * renderer, a color without alpha is drawn opaque. Italic slants the top of each glyph right.
     */
    public void drawString(String text, float x, float y, int color, boolean italic) {
        // Only the top six bits are tested: 0x00FF0000 and 0x03FF0000 both count as having no
        // alpha and become 0xFFFF0000.
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        // The top edge shifts right by a fifth of the cell height: with cellHeight 20, the top
        // corners move 4 units.
        float slant = italic ? cellHeight * 0.2F : 0;
        float width = image.getWidth();
        float height = image.getHeight();

        GlStateManager.enableTexture2D();
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GlStateManager.bindTexture(getTextureId());
        // The glyph pixels are white, so this tint alone sets the text colour; >>> keeps the alpha
        // byte in 0..255 instead of going negative.
        GlStateManager.color((color >> 16 & 255) / 255F, (color >> 8 & 255) / 255F, (color & 255) / 255F, (color >>> 24) / 255F);

        Tessellator tess = Tessellator.getInstance();
        WorldRenderer wr = tess.getWorldRenderer();
        wr.begin(GL11.GL_QUADS, DefaultVertexFormats.POSITION_TEX);
        for (int i = 0; i < text.length(); i++) {
            int c = index(text.charAt(i));
            float left = x - PAD;
            float right = x + glyphWidth[c] + PAD;
            // The u range covers the full padded cell, width plus 2 * PAD, the same width as the
            // quad from left to right, so texels map one to one.
            float u0 = glyphX[c] / width, u1 = (glyphX[c] + glyphWidth[c] + PAD * 2) / width;
            float v0 = glyphY[c] / height, v1 = (glyphY[c] + cellHeight) / height;
            wr.pos(left + slant, y, 0).tex(u0, v0).endVertex();
            wr.pos(left, y + cellHeight, 0).tex(u0, v1).endVertex();
            wr.pos(right, y + cellHeight, 0).tex(u1, v1).endVertex();
            wr.pos(right + slant, y, 0).tex(u1, v0).endVertex();
            // x advances by the glyph width alone, so each quad's padding overlaps the
            // neighbouring quads.
            x += glyphWidth[c];
        }
        tess.draw();
        // Resets the tint to white so that later drawing is not coloured by this call.
        GlStateManager.color(1, 1, 1, 1);
    }
}
