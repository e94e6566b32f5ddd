// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.renderer;

import net.minecraft.util.AxisAlignedBB;

import org.lwjgl.opengl.GL11;

public class RenderGlobal {
    /** The 12 edges of the box as lines, in the current colour. */
    public static void drawSelectionBoundingBox(AxisAlignedBB box) {
        double[] xs = {box.minX, box.maxX}, ys = {box.minY, box.maxY}, zs = {box.minZ, box.maxZ};
        GL11.glBegin(GL11.GL_LINES);
        for (double y : ys) for (double z : zs) {
            GL11.glVertex3d(box.minX, y, z);
            GL11.glVertex3d(box.maxX, y, z);
        }
        for (double x : xs) for (double z : zs) {
            GL11.glVertex3d(x, box.minY, z);
            GL11.glVertex3d(x, box.maxY, z);
        }
        for (double x : xs) for (double y : ys) {
            GL11.glVertex3d(x, y, box.minZ);
            GL11.glVertex3d(x, y, box.maxZ);
        }
        GL11.glEnd();
    }
}
