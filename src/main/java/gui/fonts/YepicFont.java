/*
 * Wraps one FontTexture, built from either a TrueType stream or an installed font name at a fixed
 * size and face, and forwards width and drawing calls to it.
 */
package gui.fonts;

import dev.weltavio.fonts.FontTexture;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A font at one pixel size for the Yepic path of GuiFont; normal picks the plain face, otherwise
 * bold.
 */
@SideOnly(Side.CLIENT)
public final class YepicFont {

    private final FontTexture texture;

    public YepicFont(final InputStream is, final int size, final boolean normal) throws IOException, FontFormatException {
        // createFont returns a size-1 font, and deriveFont then applies the face and the requested
        // size.
        this.texture = new FontTexture(Font.createFont(Font.TRUETYPE_FONT, is).deriveFont(normal ? Font.PLAIN : Font.BOLD, (float) size), true);
    }

    public YepicFont(final String name, final int size, final boolean normal) {
        this.texture = new FontTexture(new Font(name, normal ? Font.PLAIN : Font.BOLD, size), true);
    }

    public int getStringWidth(final String text) {
        return this.texture.getStringWidth(text);
    }

    public void drawString(final String text, final int posX, final int posY, final int color) {
        this.texture.drawString(text, posX, posY, color, false);
    }

    public void drawCenteredString(final String text, final int posX, final int posY, final int color) {
        // The shift is kept as a float: text of width 21 centered at x 100 starts at 89.5.
        this.texture.drawString(text, posX - this.getStringWidth(text) / 2F, posY, color, false);
    }
}
