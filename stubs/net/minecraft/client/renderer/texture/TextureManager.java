// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// Loads no images: binding a location binds no texture.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    public void bindTexture(ResourceLocation resource) {
    }
}
