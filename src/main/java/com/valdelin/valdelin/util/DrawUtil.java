/*
 * Renders a shader-driven chroma effect over a screen rectangle. chromaMask advances a shared
 * seconds counter, binds the game framebuffer texture and passes it, the display size, the time
 * and a color to the chromaMask shader, then draws one position-only quad through it. The time
 * counter is static, so every caller shares one animation clock.
 */
package com.valdelin.valdelin.util;

import com.valdelin.valdelin.api.OrbitAPI;

import gui.shaders.EnumShaderUniform;
import gui.shaders.GuiShader;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;

public final class DrawUtil {

    /**
     * Passed to the shader as the time uniform; it grows only through addTime.
     */
    public static float iTime = 0f;
    private static long lastTime = System.currentTimeMillis();

    /**
     * iTime accumulates seconds of wall time since class load, or since the last resetTime.
     */
    public static void addTime() {
        long now = System.currentTimeMillis();
        long diff = now - lastTime;
        iTime += diff / 1000f;
        lastTime = now;
    }

    public static void resetTime() {
        // lastTime is left alone, so the next addTime still adds the time elapsed since the
        // previous addTime.
        iTime = 0f;
    }

    public static void chromaMask(Vec3f color, int left, int top, int right, int bottom) {
        // Skipped entirely when framebuffers are off, since the shader reads the framebuffer
        // texture.
        if (!OpenGlHelper.isFramebufferEnabled())
            return;
        DrawUtil.addTime();
        GuiShader shader = GuiShader.chromaMask;
        shader.begin();
        {
            GlStateManager.setActiveTexture(GL13.GL_TEXTURE0);
            // Texture unit 0 matches the value 0 given to the texture uniform next.
            GlStateManager.bindTexture(OrbitAPI.minecraft.getFramebuffer().framebufferTexture);
            EnumShaderUniform.TEXTURE.setUniform(shader, 0);
            EnumShaderUniform.RESOLUTION.setUniform(shader, Display.getWidth(), Display.getHeight());
            EnumShaderUniform.TIME.setUniform(shader, iTime);
            EnumShaderUniform.COLOR.setUniform(shader, color.x, color.y, color.z);
            GuiShader.enableTexture();
            Tessellator tess = Tessellator.getInstance();
            WorldRenderer wr = tess.getWorldRenderer();
            // Vertices go counter-clockwise from top-left.
            wr.begin(GL11.GL_QUADS, DefaultVertexFormats.POSITION);
            {
                wr.pos(left, top, 0).endVertex();
                wr.pos(left, bottom, 0).endVertex();
                wr.pos(right, bottom, 0).endVertex();
                wr.pos(right, top, 0).endVertex();
            }
            tess.draw();
            GlStateManager.disableBlend();
        }
        shader.end();
        // Blocks until all queued GL commands have completed.
        GL11.glFinish();
    }
}
