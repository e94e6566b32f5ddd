// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.renderer.texture;

import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class DynamicTexture {
    private final int glTextureId;

    /** A blank (transparent) texture of the given size. */
    public DynamicTexture(int width, int height) {
        glTextureId = GL11.glGenTextures();
        ByteBuffer pixels = BufferUtils.createByteBuffer(Math.max(width, 1) * Math.max(height, 1) * 4);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, glTextureId);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, Math.max(width, 1), Math.max(height, 1), 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
    }

    public int getGlTextureId() {
        return glTextureId;
    }
}
