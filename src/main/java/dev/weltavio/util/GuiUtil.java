package dev.weltavio.util;

import dev.weltavio.shaders.Shader;

import teltevex.shaders.GuiShaders;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

public class GuiUtil {

    /**
     * Sets the feather uniform of the bound program: how many pixels the box edge fades over.
     */
    public static void setFeather(Shader shader, float feather) {
        // glUniform sets values on the bound program, so the shader must be in use before this
        // call.
        GL20.glUniform1f(shader.getUniformID("feather"), feather);
    }

    /**
     * Sets the color uniform of the bound program from a packed ARGB color.
     */
    public static void setShaderColor(Shader shader, int color) {
        GL20.glUniform4f(shader.getUniformID("color"), ColorUtil.getRed(color), ColorUtil.getGreen(color), ColorUtil.getBlue(color), ColorUtil.getAlpha(color));
    }

    /**
     * GL state for a shader quad: no texture, alpha blending.
     */
    public static void start() {
        GlStateManager.disableTexture2D();
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Unbinds the program and turns texturing back on.
     */
    public static void finish() {
        // Binding program 0 returns later draws to the fixed-function pipeline.
        GL20.glUseProgram(0);
        GlStateManager.enableTexture2D();
    }

    /**
     * An untextured square in the current GL color.
     */
    public static void drawSquare(int x, int y, int width, int height) {
        start();
        quad(x, y, width, height, false);
        // Only texturing is restored; blending stays enabled.
        GlStateManager.enableTexture2D();
    }

    /**
     * A square showing the whole bound texture.
     */
    public static void drawSquareTextured(int x, int y, int width, int height) {
        GlStateManager.enableTexture2D();
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        quad(x, y, width, height, true);
    }

    /**
     * A rounded quad over a soft shadow that spreads by the rounding below and to the right.
     */
    public static void drawShadowedQuad(int x, int y, int width, int height, int rounding, int color) {
        // The shadow is black, with an alpha of up to 0x60. A fully opaque color gives 0x60000000,
        // and half alpha gives 0x30000000.
        int shadow = ((int) (ColorUtil.getAlpha(color) * 0x60)) << 24;
        // A zero color gets no shadow. The offset is a quarter of the rounding, and the feather
        // equals the rounding. Example: rounding 12 shifts the shadow by 3 pixels and fades it
        // over 12.
        drawRoundedQuad(x + rounding / 4, y + rounding / 4, width, height, rounding, color == 0 ? 0 : shadow, rounding);
        drawRoundedQuad(x, y, width, height, rounding, color, 0.8F);
    }

    /**
     * A quad with corners rounded by curve pixels, drawn with the rounded bar shader.
     */
    public static void drawRoundedQuad(int x, int y, int width, int height, int curve, int color, float feather) {
        Shader shader = GuiShaders.topBarShader;
        // The program is bound first because the uniform calls below apply to the bound program.
        GL20.glUseProgram(shader.getProgramID());
        GL20.glUniform1f(shader.getUniformID("left"), x);
        GL20.glUniform1f(shader.getUniformID("right"), x + width);
        // GL window y grows upward, so y is flipped against the display height; the uniform named
        // top gets the lower edge on screen.
        GL20.glUniform1f(shader.getUniformID("top"), Display.getHeight() - (y + height));
        GL20.glUniform1f(shader.getUniformID("bottom"), Display.getHeight() - y);
        GL20.glUniform1f(shader.getUniformID("curve"), curve);
        setFeather(shader, feather);
        setShaderColor(shader, color);
        start();
        quad(x, y, width, height, false);
        finish();
    }

    private static void quad(int x, int y, int width, int height, boolean textured) {
        Tessellator tess = Tessellator.getInstance();
        WorldRenderer wr = tess.getWorldRenderer();
        wr.begin(GL11.GL_QUADS, textured ? DefaultVertexFormats.POSITION_TEX : DefaultVertexFormats.POSITION);
        // Corners go top-left, bottom-left, bottom-right, top-right, with texture v 0 at the top,
        // so images are drawn upright.
        wr.pos(x, y, 0).tex(0, 0).endVertex();
        wr.pos(x, y + height, 0).tex(0, 1).endVertex();
        wr.pos(x + width, y + height, 0).tex(1, 1).endVertex();
        wr.pos(x + width, y, 0).tex(1, 0).endVertex();
        tess.draw();
    }
}
