package dev.weltavio.gui.elements;

import dev.weltavio.util.GuiUtil;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.DynamicTexture;

import org.lwjgl.opengl.GL11;

/**
 * Draws a plain white square with a texture sized to the element on top.
 */
public class CanvasElement extends BasicElement<CanvasElement> {

    DynamicTexture dynamicTexture;
    int lastWidth;
    int lastHeight;

    @Override
    public void render() {
        // Rebuilds the texture whenever the size changes, deleting the old one; the first render
        // always creates one because the fields start at zero unless width and height are zero.
        if(width != lastWidth || height != lastHeight) {
            if(dynamicTexture != null) GL11.glDeleteTextures(dynamicTexture.getGlTextureId());
            dynamicTexture = new DynamicTexture(width, height);
            lastWidth = width;
            lastHeight = height;
        }
        // Resets the tint to opaque white so the earlier draw color does not tint this element.
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        GuiUtil.drawSquare(x, y, width, height);

        if(dynamicTexture != null) {
            GlStateManager.bindTexture(dynamicTexture.getGlTextureId());
            GuiUtil.drawSquareTextured(x, y, width, height);
        }
    }
}
