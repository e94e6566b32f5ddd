/*
 * Fills its region with a solid color using alpha blending. The color is given either as a packed
 * ARGB int, split into 0 to 1 channels, or as a Vec4f. Texturing is turned off for the fill, and
 * the GL color and texturing are set back to white and enabled afterwards.
 */
package gui.components;

import com.valdelin.valdelin.util.Vec4f;

import gui.regions.GuiRegion;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.GL11;

public class RectComponent extends Component {

    public RectComponent(GuiRegion region, int color) {
        super(region);

        // Unpacks ARGB: 0x80FF0000 gives alpha 128/255 (about 0.5), red 1, green 0 and blue 0.
        float a = ((color) >> 24 & 0xFF) / 255.0F;
        float r = ((color) >> 16 & 0xFF) / 255.0F;
        float g = ((color) >> 8 & 0xFF) / 255.0F;
        float b = ((color) & 0xFF) / 255.0F;

        this.color = new Vec4f(r, g, b, a);
    }

    public RectComponent(GuiRegion region, Vec4f color) {
        super(region);

        // The given Vec4f is stored as is, so changes made to it by the caller show on later
        // renders.
        this.color = color;
    }

    @Override
    protected void render(int mouseX, int mouseY, float partialTicks) {

        Tessellator tess = Tessellator.getInstance();

        WorldRenderer wr = tess.getWorldRenderer();

        GlStateManager.color(color.x, color.y, color.z, color.w);

        // Texturing is off so the quad is filled with the plain GL color instead of a bound
        // texture.
        GlStateManager.disableTexture2D();

        GlStateManager.enableBlend();
        // Plain alpha blending.
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);


        wr.begin(GL11.GL_QUADS, DefaultVertexFormats.POSITION);

        wr.pos(region.getLeft(), region.getTop(), 0).endVertex();
        wr.pos(region.getLeft(), region.getBottom(), 0).endVertex();

        wr.pos(region.getRight(), region.getBottom(), 0).endVertex();
        wr.pos(region.getRight(), region.getTop(), 0).endVertex();

        tess.draw();

        // Resets the color to white and enables texturing again so later draws are not tinted or
        // untextured; blending is left on.
        GlStateManager.color(1, 1, 1, 1);

        GlStateManager.enableTexture2D();

    }

    public Vec4f color;
}
