// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.renderer;

public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();

    private final WorldRenderer worldRenderer = new WorldRenderer();
    /** Vertices drawn since the start; a test may reset it. */
    public int drawnVertices;

    public static Tessellator getInstance() {
        return INSTANCE;
    }

    public WorldRenderer getWorldRenderer() {
        return worldRenderer;
    }

    public void draw() {
        drawnVertices += worldRenderer.getVertexCount();
        worldRenderer.finishDrawing();
    }
}
