// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.renderer.texture;

public interface ITextureObject {
    int getGlTextureId();
}
