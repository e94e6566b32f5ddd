/*
 * Draws a 1.5-wide line loop through the same four corners that DrawRect fills. It shares
 * DrawRect's begin, vertices and end, so the border sits exactly on the background's edge.
 */
package com.valdelin.valdelin.module.util;

import com.valdelin.valdelin.util.OrbitVec3;

import java.awt.Color;

import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.opengl.GL11;

/**
 * The border of a label background; takes the same arguments as DrawRect.drawRect.
 */
public class DrawOutline {
    public void drawOutline(int top, int halfWidth, Color color, float alpha, int padding, int height, float scale, OrbitVec3 translate) {
        DrawRect.begin(scale, translate);
        GlStateManager.color(color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, alpha);
        // Line width is global GL state outside the pushed matrix, so it is set back to 1 before
        // end restores the rest.
        GL11.glLineWidth(1.5F);
        GL11.glBegin(GL11.GL_LINE_LOOP);
        DrawRect.vertices(top, halfWidth, padding, height);
        GL11.glEnd();
        GL11.glLineWidth(1F);
        DrawRect.end();
    }
}
