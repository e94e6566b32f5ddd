// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// Collects the vertices and issues them as immediate-mode GL when the Tessellator draws.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class WorldRenderer {
    private final List<double[]> vertices = new ArrayList<>();
    private final double[] current = new double[5];
    private int mode;
    private VertexFormat format;

    public void begin(int mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
        vertices.clear();
    }

    public WorldRenderer pos(double x, double y, double z) {
        current[0] = x;
        current[1] = y;
        current[2] = z;
        return this;
    }

    public WorldRenderer tex(double u, double v) {
        current[3] = u;
        current[4] = v;
        return this;
    }

    public void endVertex() {
        vertices.add(current.clone());
    }

    void finishDrawing() {
        GL11.glBegin(mode);
        for (double[] v : vertices) {
            if (format.hasUv) {
                GL11.glTexCoord2d(v[3], v[4]);
            }
            GL11.glVertex3d(v[0], v[1], v[2]);
        }
        GL11.glEnd();
        vertices.clear();
    }
}
