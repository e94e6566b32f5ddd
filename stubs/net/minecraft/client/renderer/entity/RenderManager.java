// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// The camera position and view angles the world is drawn relative to.
package net.minecraft.client.renderer.entity;

public class RenderManager {
    public double viewerPosX, viewerPosY, viewerPosZ;
    public float playerViewX, playerViewY;
}
