// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.shader;

public class Framebuffer {
    /** GL texture holding what the frame drew; 0 here, as the stand-in draws to the window. */
    public int framebufferTexture;
}
