// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

public class Tessellator {
    private static final Tessellator instance = new Tessellator();

    private final WorldRenderer worldRenderer = new WorldRenderer();
    /** Vertices drawn since the start; a test may reset it. */
    public int drawnVertices;

    public static Tessellator getInstance() {
        return instance;
    }

    public WorldRenderer getWorldRenderer() {
        return worldRenderer;
    }

    public void draw() {
        GL11.glBegin(worldRenderer.drawMode);
        for (double[] vertex : worldRenderer.vertices) {
            GL11.glVertex3d(vertex[0], vertex[1], vertex[2]);
        }
        GL11.glEnd();
        drawnVertices += worldRenderer.vertices.size();
        worldRenderer.vertices.clear();
    }
}
