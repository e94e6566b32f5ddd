/*
 * An axis-aligned rectangle stored as its top-left corner and size, with bounds, centre and
 * hit-test methods that subclasses override, plus helpers that emit its corners to the shared
 * Tessellator. Copies are made through the bound getters, so duplicate and offset always return a
 * plain GuiRegion.
 */
package gui.regions;

import gui.util.Vec2f;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.GL11;

public class GuiRegion {
    public float x, y, width, height;
    public boolean shouldRenderDebug = true;

    public GuiRegion(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getLeft() {
        return this.x;
    }

    public float getTop() {
        return this.y;
    }

    public float getRight() {
        return this.x + this.width;
    }

    public float getBottom() {
        return this.y + this.height;
    }

    public Vec2f getCenter() {
        return new Vec2f(this.x + (this.width / 2F), this.y + (this.height / 2F));
    }

    /**
     * Points on the edges count as inside, unlike the strict circle test.
     */
    public boolean isOver(float mouseX, float mouseY) {
        return mouseX >= getLeft() && mouseX <= getRight()
                && mouseY >= getTop() && mouseY <= getBottom();
    }

    /**
     * Draws a translucent blue outline 3 pixels wide as a closed line loop with texturing turned
     * off, then turns texturing back on and resets the colour to white.
     */
    public static void renderOutline(GuiRegion gr) {
        GlStateManager.color(0.0F, 0.0F, 1F, 0.5F);
        Tessellator tess = Tessellator.getInstance();
        WorldRenderer wr = tess.getWorldRenderer();
        GlStateManager.disableTexture2D();
        GlStateManager.enableBlend();
        // Ordinary alpha blending for the 0.5 alpha.
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glLineWidth(3.0F);
        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        wr.begin(GL11.GL_LINE_LOOP, DefaultVertexFormats.POSITION);
        wr.pos(gr.getLeft(), gr.getTop(), 0).endVertex();
        wr.pos(gr.getLeft(), gr.getBottom(), 0).endVertex();
        wr.pos(gr.getRight(), gr.getBottom(), 0).endVertex();
        wr.pos(gr.getRight(), gr.getTop(), 0).endVertex();
        tess.draw();
        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        GlStateManager.enableTexture2D();
        GlStateManager.color(1, 1, 1, 1);
    }

    public GuiRegion setShouldRenderDebug(boolean bool) {
        this.shouldRenderDebug = bool;
        return this;
    }

    /**
     * The copy is built from getLeft and getTop, so a subclass that overrides those is copied from
     * its overridden corner.
     */
    public GuiRegion duplicate() {
        return new GuiRegion(getLeft(), getTop(), width, height);
    }

    /**
     * Returns a shifted copy; the receiver keeps its own position.
     */
    public GuiRegion offset(float x, float y) {
        GuiRegion newRegion = duplicate();
        newRegion.x += x;
        newRegion.y += y;
        return newRegion;
    }

    /**
     * Emits the same four corners as renderOutline but neither begins nor draws, so the caller
     * must already have begun a position-only buffer and must draw it afterwards.
     */
    public void wrPos(WorldRenderer wr) {
        wr.pos(this.getLeft(), this.getTop(), 0).endVertex();
        wr.pos(this.getLeft(), this.getBottom(), 0).endVertex();
        wr.pos(this.getRight(), this.getBottom(), 0).endVertex();
        wr.pos(this.getRight(), this.getTop(), 0).endVertex();
    }
}
