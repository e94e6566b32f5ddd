/*
 * Draws line outlines of block-sized or larger boxes in world space. Each public method brackets
 * its boxes with begin and end. begin translates by minus the viewer's interpolated position, so
 * box corners can be given in plain block coordinates, and it turns off textures and depth testing
 * so outlines show through terrain. end undoes those settings and pops the matrix. box sets the
 * colour, alpha included, before each outline.
 */
package com.valdelin.valdelin.module.util;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;

import org.lwjgl.opengl.GL11;

/**
 * Block outlines drawn in the world, relative to the player's position interpolated by
 * partialTicks.
 */
public class RenderUtils {
    /**
     * Outlines the one block at pos.
     */
    public static void highlightBlock(BlockPos pos, float partialTicks, Color color) {
        begin(partialTicks, 2F);
        box(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1, color);
        end();
    }

    /**
     * Outlines the blocks pos1 and pos2 in their colours and the whole selection from min to max
     * (both blocks included) in the outline colour.
     */
    public static void drawOutline(BlockPos pos1, BlockPos pos2, BlockPos min, BlockPos max, Color pos1Color, Color pos2Color, Color outlineColor, int width, float partialTicks) {
        begin(partialTicks, width);
        box(pos1.getX(), pos1.getY(), pos1.getZ(), pos1.getX() + 1, pos1.getY() + 1, pos1.getZ() + 1, pos1Color);
        box(pos2.getX(), pos2.getY(), pos2.getZ(), pos2.getX() + 1, pos2.getY() + 1, pos2.getZ() + 1, pos2Color);
        // Adding 1 to max makes the box cover the max block: min x 0 and max x 2 span 0 to 3,
        // which is three blocks.
        box(min.getX(), min.getY(), min.getZ(), max.getX() + 1, max.getY() + 1, max.getZ() + 1, outlineColor);
        end();
    }

    private static void begin(float partialTicks, float width) {
        Entity viewer = Minecraft.getMinecraft().thePlayer;
        // Interpolates between the last and current tick positions: lastTickPosX 10, posX 11 and
        // partialTicks 0.25 give 10.25, the place the camera is drawn this frame.
        double x = viewer.lastTickPosX + (viewer.posX - viewer.lastTickPosX) * partialTicks;
        double y = viewer.lastTickPosY + (viewer.posY - viewer.lastTickPosY) * partialTicks;
        double z = viewer.lastTickPosZ + (viewer.posZ - viewer.lastTickPosZ) * partialTicks;
        GlStateManager.pushMatrix();
        GlStateManager.translate(-x, -y, -z);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GlStateManager.disableDepth();
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Every box drawn before end uses this width; end puts it back to 1 by hand, because
        // popMatrix does not restore it.
        GL11.glLineWidth(width);
    }

    private static void end() {
        GL11.glLineWidth(1F);
        GlStateManager.disableBlend();
        GlStateManager.enableDepth();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GlStateManager.color(1F, 1F, 1F, 1F);
        GlStateManager.popMatrix();
    }

    private static void box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ, Color color) {
        // Unlike DrawRect, the colour's own alpha is used here, so a translucent Color gives a
        // translucent outline.
        GlStateManager.color(color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, color.getAlpha() / 255F);
        RenderGlobal.drawSelectionBoundingBox(new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ));
    }
}
