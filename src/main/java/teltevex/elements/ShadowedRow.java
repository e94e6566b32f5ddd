/*
 * Draws a row's background, skipping colors that are 0 or have zero alpha. A rounding of zero or
 * less gives a plain square tinted through the GL color state. Any positive rounding is handed to
 * GuiUtil's shadowed rounded quad.
 */
package teltevex.elements;

import dev.weltavio.gui.elements.Row;
import dev.weltavio.util.ColorUtil;
import dev.weltavio.util.GuiUtil;

import net.minecraft.client.renderer.GlStateManager;

public class ShadowedRow extends Row {

    @Override
    public void render() {
        // The alpha byte is bits 24–31. For 0x00FFFFFF the shift and mask give 0, so a fully
        // transparent color returns here even though it is nonzero.
        if (this.color == 0 || (0xff & this.color >> 24) == 0) {
            return;
        }

        if (this.rounding <= 0) {
            // drawSquare takes no color, so the tint is set in the GL state right before it.
            GlStateManager.color(ColorUtil.getRed(this.color), ColorUtil.getGreen(this.color), ColorUtil.getBlue(this.color), ColorUtil.getAlpha(this.color));
            GuiUtil.drawSquare(this.x, this.y, this.width, this.height);
        } else {
            GuiUtil.drawShadowedQuad(this.x, this.y, this.width, this.height, this.rounding, this.color);
        }
    }

}
