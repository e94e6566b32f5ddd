// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.renderer;

public class OpenGlHelper {
    /** The stand-in draws straight to the window, without the game's framebuffer. */
    public static boolean isFramebufferEnabled() {
        return false;
    }
}
