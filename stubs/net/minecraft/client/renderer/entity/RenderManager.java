// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.renderer.entity;

public class RenderManager {
    /** The camera's position; the host sets it each frame. */
    public double viewerPosX, viewerPosY, viewerPosZ;
}
