/*
 * Draws a column's background, either through the inherited rendering or as a rounded rectangle
 * shaded by a dedicated shader. A color of exactly 0 draws nothing. A rounding of zero or less
 * uses the parent's render. Otherwise the element's bounds, curve, feather and color go to the
 * shader as uniforms, and a plain quad over those bounds is tessellated for the shader to fill.
 */
package teltevex.elements;

import dev.weltavio.gui.elements.Column;
import dev.weltavio.shaders.Shader;
import dev.weltavio.util.GuiUtil;

import teltevex.shaders.GuiShaders;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

public class LeftBarColumn extends Column {

    /**
     * Returns true unconditionally, whatever the column's color, size or children.
     */
    @Override
    public boolean shouldRender() {
        return true;
    }

    @Override
    public void render() {
        // Only an exact 0 skips drawing, so a color with zero alpha but nonzero RGB still goes
        // through to the draw calls.
        if (this.color == 0) {
            return;
        }

        if (this.rounding <= 0) {
            super.render();
        } else {
            drawRoundedQuad(this.x, this.y, this.width, this.height, this.rounding, this.color);
        }
    }

    /**
     * Uniforms must be set while the program is bound, which is why glUseProgram comes first. The
     * vertical bounds are flipped to a bottom-origin window space. With a display height of 1080,
     * top 100 and height 50, the "top" uniform gets 930 and "bottom" gets 980, so "top" holds the
     * smaller value.
     */
    private static void drawRoundedQuad(int left, int top, int width, int height, int curve, int color) {
        Shader shader = GuiShaders.leftBarShader;

        GL20.glUseProgram(shader.getProgramID());

        GL20.glUniform1f(shader.getUniformID("left"), left);
        GL20.glUniform1f(shader.getUniformID("right"), left + width);
        GL20.glUniform1f(shader.getUniformID("top"), Display.getHeight() - (top + height));
        GL20.glUniform1f(shader.getUniformID("bottom"), Display.getHeight() - top);
        GuiUtil.setFeather(shader, 0.8f);
        GL20.glUniform1f(shader.getUniformID("curve"), curve);
        GuiUtil.setShaderColor(shader, color);

        GuiUtil.start();

        final Tessellator tess = Tessellator.getInstance();
        final WorldRenderer wr = tess.getWorldRenderer();
        wr.begin(GL11.GL_QUADS, DefaultVertexFormats.POSITION);

        // Vertices go top-left, bottom-left, bottom-right, top-right in screen coordinates. The
        // format carries position only, so all color comes from the shader uniform.
        wr.pos(left, top, 0.0D).endVertex();
        wr.pos(left, top + height, 0.0D).endVertex();
        wr.pos(left + width, top + height, 0.0D).endVertex();
        wr.pos(left + width, top, 0.0D).endVertex();

        tess.draw();

        GuiUtil.finish();
    }

}
