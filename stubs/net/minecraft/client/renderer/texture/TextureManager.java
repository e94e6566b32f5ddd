// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// Loads a texture from the resource manager on first bind and keeps its GL id; dynamic textures
// are registered under a generated location.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * A texture that fails to load binds texture 0 and caches that id here, whereas the game binds its
 * missing-texture image instead.
 */
public class TextureManager {
    private final IResourceManager resourceManager;
    private final Map<ResourceLocation, Integer> textures = new HashMap<>();
    private final Map<ResourceLocation, ITextureObject> mapTextureObjects = new HashMap<>();
    private final Map<String, Integer> mapTextureCounters = new HashMap<>();

    public TextureManager(IResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public ResourceLocation getDynamicTextureLocation(String name, DynamicTexture texture) {
        int count = mapTextureCounters.merge(name, 1, Integer::sum);
        ResourceLocation location = new ResourceLocation(String.format("dynamic/%s_%d", name, count));
        mapTextureObjects.put(location, texture);
        return location;
    }

    public ITextureObject getTexture(ResourceLocation location) {
        return mapTextureObjects.get(location);
    }

    public void bindTexture(ResourceLocation resource) {
        ITextureObject texture = mapTextureObjects.get(resource);
        GlStateManager.bindTexture(texture != null ? texture.getGlTextureId() : textures.computeIfAbsent(resource, this::load));
    }

    private int load(ResourceLocation resource) {
        try (InputStream in = resourceManager.getResource(resource).getInputStream()) {
            BufferedImage image = ImageIO.read(in);
            int width = image.getWidth();
            int height = image.getHeight();
            int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
            ByteBuffer pixels = BufferUtils.createByteBuffer(width * height * 4);
            for (int c : argb) {
                pixels.put((byte) (c >> 16)).put((byte) (c >> 8)).put((byte) c).put((byte) (c >>> 24));
            }
            pixels.flip();
            int id = GL11.glGenTextures();
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
            // Filtering here is linear, whereas the game's plain textures filter to the nearest
            // pixel by default.
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
            return id;
        } catch (Exception err) {
            System.err.println("Failed to load texture: " + resource);
            return 0;
        }
    }
}
