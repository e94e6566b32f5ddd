package com.valdelin.valdelin.module.util;

import com.valdelin.valdelin.util.OrbitVec3;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.opengl.GL11;

/**
 * The filled background of a label that faces the camera at a world point.
 */
public class DrawRect {
    /**
     * Fills from -halfWidth - padding to halfWidth + padding across, and from top - 1 to
     * top + height - 1 down, in label units scaled by scale, at translate (camera-relative).
     */
    public void drawRect(int top, int halfWidth, Color color, float alpha, int padding, int height, float scale, OrbitVec3 translate) {
        begin(scale, translate);
        // Alpha comes from the argument, and the colour's own alpha is ignored.
        GlStateManager.color(color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, alpha);
        GL11.glBegin(GL11.GL_QUADS);
        vertices(top, halfWidth, padding, height);
        GL11.glEnd();
        end();
    }

    /**
     * The corners go in order around the rectangle, so they work both as one quad and as a line
     * loop. Example: top 0, halfWidth 20, padding 2 and height 10 span x -22..22 and y -1..9.
     */
    static void vertices(int top, int halfWidth, int padding, int height) {
        GL11.glVertex3d(-halfWidth - padding, top - 1, 0);
        GL11.glVertex3d(-halfWidth - padding, top + height - 1, 0);
        GL11.glVertex3d(halfWidth + padding, top + height - 1, 0);
        GL11.glVertex3d(halfWidth + padding, top - 1, 0);
    }

    /**
     * Moves to the point, turns to the camera and flips y so label units grow downward.
     */
    static void begin(float scale, OrbitVec3 translate) {
        GlStateManager.pushMatrix();
        GlStateManager.translate(translate.x, translate.y, translate.z);
        GlStateManager.rotate(-Minecraft.getMinecraft().getRenderManager().playerViewY, 0.0F, 1.0F, 0.0F);
        GlStateManager.rotate(Minecraft.getMinecraft().getRenderManager().playerViewX, 1.0F, 0.0F, 0.0F);
        // x is negated as well as y so text still reads left to right after the turn. z keeps its
        // sign.
        GlStateManager.scale(-scale, -scale, scale);
        // With depth off, the label shows through terrain. end turns depth back on.
        GlStateManager.disableDepth();
        GlStateManager.depthMask(false);
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Texturing is off so the quad is filled with the plain colour.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
    }

    /**
     * end undoes begin in reverse order. Resetting the colour keeps later drawing from taking on
     * the label tint.
     */
    static void end() {
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GlStateManager.disableBlend();
        GlStateManager.depthMask(true);
        GlStateManager.enableDepth();
        GlStateManager.color(1F, 1F, 1F, 1F);
        GlStateManager.popMatrix();
    }
}
