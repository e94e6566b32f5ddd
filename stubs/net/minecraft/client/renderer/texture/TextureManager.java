// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, ITextureObject> mapTextureObjects = new HashMap<>();
    private final Map<String, Integer> mapTextureCounters = new HashMap<>();

    public ResourceLocation getDynamicTextureLocation(String name, DynamicTexture texture) {
        int count = mapTextureCounters.merge(name, 1, Integer::sum);
        ResourceLocation location = new ResourceLocation(String.format("dynamic/%s_%d", name, count));
        mapTextureObjects.put(location, texture);
        return location;
    }

    public ITextureObject getTexture(ResourceLocation location) {
        return mapTextureObjects.get(location);
    }

    public void bindTexture(ResourceLocation location) {
        ITextureObject texture = mapTextureObjects.get(location);
        if (texture != null) {
            GlStateManager.bindTexture(texture.getGlTextureId());
        }
    }
}
