package dev.weltavio.gui.elements;

import dev.weltavio.util.ColorUtil;
import dev.weltavio.util.GuiUtil;

import net.minecraft.client.renderer.GlStateManager;

/**
 * A box that holds children; drawn in its color (rounded by its rounding) unless the color is
 * fully transparent.
 */
public class ContainerElement extends BasicElement<ContainerElement> {

    @Override
    public void render() {
        // A fully transparent color draws nothing and leaves the GL state untouched.
        if (ColorUtil.getAlpha(this.color) == 0) {
            return;
        }
        if (this.rounding <= 0) {
            GlStateManager.color(ColorUtil.getRed(this.color), ColorUtil.getGreen(this.color), ColorUtil.getBlue(this.color), ColorUtil.getAlpha(this.color));
            GuiUtil.drawSquare(this.x, this.y, this.width, this.height);
            // Resets the GL color to white so later draws are not tinted.
            GlStateManager.color(1, 1, 1, 1);
        } else {
            GuiUtil.drawRoundedQuad(this.x, this.y, this.width, this.height, this.rounding, this.color, 0.8F);
        }
    }
}
