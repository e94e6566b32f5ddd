/*
 * Draws a texture over the element's box, tinted by the element color. With keepResolution it is
 * instead fitted and centered at its natural size, which is read from the resource on the first
 * render that needs it.
 */
package dev.weltavio.gui.elements;

import dev.weltavio.util.ColorUtil;
import dev.weltavio.util.GuiUtil;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

/**
 * An image stretched over the element and tinted by its color; with keepResolution it is drawn at
 * its own pixel size (scaled down only to fit), centered.
 */
public class ImageElement<T extends ImageElement<T>> extends BasicElement<T> {

    private final ResourceLocation resourceLocation;
    private boolean keepResolution = false;
    private int imageWidth = -1, imageHeight = -1;

    public ImageElement(ResourceLocation resourceLocation) {
        this.resourceLocation = resourceLocation;
    }

    /**
     * Returns this cast to T, so calls chain in the subclass's type.
     */
    public T setKeepResolution(boolean keepResolution) {
        this.keepResolution = keepResolution;
        return (T) this;
    }

    @Override
    public void render() {
        int drawX = this.x, drawY = this.y, drawWidth = this.width, drawHeight = this.height;
        if (this.keepResolution) {
            // -1 means the size has not been read yet. readSize replaces it either way, falling
            // back to the element's own size when the read fails, so later renders skip the read.
            if (this.imageWidth == -1) {
                this.readSize();
            }
            // The scale never exceeds 1, so the image only shrinks. A 64x32 image in a 40x40 box
            // gets min(0.625, 1.25) = 0.625, is drawn 40x20 and is moved 10 down to center it.
            // Math.max stops a division by zero.
            float scale = Math.min(1F, Math.min(this.width / (float) Math.max(this.imageWidth, 1), this.height / (float) Math.max(this.imageHeight, 1)));
            drawWidth = (int) (this.imageWidth * scale);
            drawHeight = (int) (this.imageHeight * scale);
            drawX = this.x + (this.width - drawWidth) / 2;
            drawY = this.y + (this.height - drawHeight) / 2;
        }
        Minecraft.getMinecraft().getTextureManager().bindTexture(this.resourceLocation);
        GlStateManager.color(ColorUtil.getRed(this.color), ColorUtil.getGreen(this.color), ColorUtil.getBlue(this.color), ColorUtil.getAlpha(this.color));
        GuiUtil.drawSquareTextured(drawX, drawY, drawWidth, drawHeight);
        // Resets the tint so later drawing is not colored by it.
        GlStateManager.color(1, 1, 1, 1);
    }

    private void readSize() {
        try (InputStream is = Minecraft.getMinecraft().getResourceManager().getResource(this.resourceLocation).getInputStream()) {
            BufferedImage image = ImageIO.read(is);
            this.imageWidth = image.getWidth();
            this.imageHeight = image.getHeight();
        } catch (Exception err) {
            err.printStackTrace();
            this.imageWidth = this.width;
            this.imageHeight = this.height;
        }
    }
}
