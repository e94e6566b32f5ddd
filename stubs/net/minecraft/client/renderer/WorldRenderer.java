// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// Collects the vertices of one begin/draw and issues them as immediate-mode GL.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.vertex.VertexFormat;

import org.lwjgl.opengl.GL11;

public class WorldRenderer {
    private final List<double[]> vertices = new ArrayList<>();
    private final double[] current = new double[5];
    private int drawMode;
    private VertexFormat format;

    /**
     * The game throws on a second begin; this one drops the collected vertices.
     */
    public void begin(int glMode, VertexFormat format) {
        this.drawMode = glMode;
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

    public int getVertexCount() {
        return vertices.size();
    }

    public void finishDrawing() {
        GL11.glBegin(drawMode);
        for (double[] vertex : vertices) {
            if (format.hasTexture()) {
                GL11.glTexCoord2d(vertex[3], vertex[4]);
            }
            GL11.glVertex3d(vertex[0], vertex[1], vertex[2]);
        }
        GL11.glEnd();
        vertices.clear();
    }
}
