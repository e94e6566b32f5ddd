// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// Collects the positions of the vertices begun; Tessellator.draw issues them as immediate-mode GL.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class WorldRenderer {
    int drawMode;
    final List<double[]> vertices = new ArrayList<>();
    private double[] current;

    public void begin(int glMode, VertexFormat format) {
        drawMode = glMode;
        vertices.clear();
        current = null;
    }

    /** Sets the current vertex's position; endVertex keeps it, another pos replaces it. */
    public WorldRenderer pos(double x, double y, double z) {
        current = new double[] {x, y, z};
        return this;
    }

    public void endVertex() {
        vertices.add(current);
    }
}
