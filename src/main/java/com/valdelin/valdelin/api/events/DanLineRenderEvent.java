package com.valdelin.valdelin.api.events;

import com.valdelin.valdelin.util.Box;
import com.valdelin.valdelin.util.Pair;
import com.valdelin.valdelin.util.Position;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.AxisAlignedBB;
import net.minecraftforge.fml.common.eventhandler.Event;

import org.lwjgl.opengl.GL11;

/**
 * Posted once a frame after the world is drawn. Modules add line sets and box outlines in world
 * coordinates; render() then draws them all relative to the camera. Colours are BGRA ints as made
 * by BGRA.getBGRA, so the bytes from the lowest up are red, green, blue and alpha.
 */
public class DanLineRenderEvent extends Event {
    public final float partialTicks;

    /**
     * What the modules added this frame, in the order they added it.
     */
    public final List<Batch> batches = new ObjectArrayList<>();

    public DanLineRenderEvent(float partialTicks) {
        this.partialTicks = partialTicks;
    }

    public void addLines(float width, Line line) {
        // Line batches get a hook that does nothing, so render can call the hook on every batch.
        batches.add(new Batch(width, phase -> {}, line, null));
    }

    /**
     * The hook runs with SETUP before these boxes are drawn and with CLEANUP after.
     */
    public void addBoxOutlines(float width, RenderHook hook, List<Box> boxes, int color) {
        // The list is kept as given, so boxes added to it before render are drawn too.
        batches.add(new Batch(width, hook, null, new Outlines(boxes, color)));
    }

    /**
     * Draws every batch as GL lines, camera-relative, without textures, then restores the state.
     */
    public void render() {
        RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();
        GlStateManager.pushMatrix();
        // Moves world coordinates to camera space: a vertex at world x 100 with the camera at x 98
        // ends up at x 2.
        GlStateManager.translate(-renderManager.viewerPosX, -renderManager.viewerPosY, -renderManager.viewerPosZ);
        // With textures off, the lines take the plain colour set per batch.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        for (Batch batch : batches) {
            batch.hook.run(RenderHook.Phase.SETUP);
            GL11.glLineWidth(batch.width);
            // A batch holds a Line or Outlines, never both, so the else branch always has
            // outlines.
            if (batch.line != null) {
                color(batch.line.color);
                GL11.glBegin(GL11.GL_LINES);
                for (Pair<Position, Position> pair : batch.line.lines) {
                    GL11.glVertex3d(pair.first.x, pair.first.y, pair.first.z);
                    GL11.glVertex3d(pair.second.x, pair.second.y, pair.second.z);
                }
                GL11.glEnd();
            } else {
                color(batch.outlines.color);
                for (Box box : batch.outlines.boxes) {
                    RenderGlobal.drawSelectionBoundingBox(new AxisAlignedBB(box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ));
                }
            }
            batch.hook.run(RenderHook.Phase.CLEANUP);
        }
        // Width, smoothing, blending, texturing and colour go back to their defaults, so later
        // drawing is not tinted or thickened.
        GL11.glLineWidth(1F);
        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        GlStateManager.disableBlend();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GlStateManager.color(1F, 1F, 1F, 1F);
        GlStateManager.popMatrix();
    }

    private static void color(int bgra) {
        // Each cast keeps the low 8 bits. For 0x80FF0000, red is 0x00, green 0x00, blue 0xFF and
        // alpha 0x80, which is blue at about half opacity.
        GL11.glColor4ub((byte) bgra, (byte) (bgra >> 8), (byte) (bgra >> 16), (byte) (bgra >>> 24));
    }

    /**
     * Line segments sharing one colour; each pair is a segment from first to second.
     */
    public static class Line {
        public final List<Pair<Position, Position>> lines;
        public final int color;

        public Line(List<Pair<Position, Position>> lines, int color) {
            this.lines = lines;
            this.color = color;
        }
    }

    public static class Outlines {
        public final List<Box> boxes;
        public final int color;

        public Outlines(List<Box> boxes, int color) {
            this.boxes = boxes;
            this.color = color;
        }
    }

    /**
     * One addition: either a Line or box Outlines, with its width and hook.
     */
    public static class Batch {
        public final float width;
        public final RenderHook hook;
        public final Line line;
        public final Outlines outlines;

        /**
         * Only addLines and addBoxOutlines build batches, and each sets exactly one of line and
         * outlines.
         */
        Batch(float width, RenderHook hook, Line line, Outlines outlines) {
            this.width = width;
            this.hook = hook;
            this.line = line;
            this.outlines = outlines;
        }
    }

    /**
     * Lets a module change GL state around its own boxes.
     */
    @FunctionalInterface
    public interface RenderHook {
        void run(Phase phase);

        enum Phase {
            SETUP,
            CLEANUP
        }
    }
}
