// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// Keeps the pixels (ARGB) and uploads them to GL the first time the texture id is asked for.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class DynamicTexture implements ITextureObject {
    private final int[] dynamicTextureData;
    private final int width;
    private final int height;
    private int glTextureId = -1;

    public DynamicTexture(BufferedImage image) {
        this(image.getWidth(), image.getHeight());
        image.getRGB(0, 0, width, height, dynamicTextureData, 0, width);
    }

    public DynamicTexture(int width, int height) {
        this.width = width;
        this.height = height;
        this.dynamicTextureData = new int[width * height];
    }

    public int[] getTextureData() {
        return dynamicTextureData;
    }

    @Override
    public int getGlTextureId() {
        // Uploads once, on first call; the game uploads on construction, and later data edits
        // never reach GL here.
        if (glTextureId == -1) {
            glTextureId = GL11.glGenTextures();
            IntBuffer pixels = ByteBuffer.allocateDirect(dynamicTextureData.length * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
            pixels.put(dynamicTextureData).flip();
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, glTextureId);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
        }
        return glTextureId;
    }
}
