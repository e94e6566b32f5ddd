/*
 * Draws an image over a GUI region, tinted by a color that multiplies the texture. The static
 * renderTexture methods draw one textured quad with alpha blending and can be called without an
 * instance; the colored overload sets the GL color before drawing and resets it to white
 * afterwards. Instances hold the resource and a per-instance tint, and render with that tint.
 */
package gui.components;

import com.valdelin.valdelin.util.Vec4f;

import gui.regions.GuiRegion;
import gui.resources.EnumResource;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class Texture extends Component {

    public Texture(GuiRegion region, ResourceLocation resourceLocation) {
        super(region);

        this.resourceLocation = resourceLocation;


    }

    public Texture(GuiRegion region, EnumResource enumResource) {
        this(region, enumResource.resourceLocation);
    }

    /**
     * Writes the tint into the existing Vec4f and returns this for chaining.
     */
    public Texture setColor(float r, float g, float b, float a) {
        this.color.x = r;
        this.color.y = g;
        this.color.z = b;
        this.color.w = a;

        return this;
    }

    /**
     * Copies the components, so later changes to the argument do not affect this texture.
     */
    public Texture setColor(Vec4f color) {
        return setColor(color.x, color.y, color.z, color.w);
    }

    @Override
    protected void render(int mouseX, int mouseY, float partialTicks) {

        renderTexture(resourceLocation, region, color);
    }

    public static void renderTexture(ResourceLocation resourceLocation, GuiRegion region) {

        // A null resource draws nothing; the colored overload still sets the color and resets it
        // to white.
        if (resourceLocation == null) {
            return;
        }

        // The texture must be bound before the quad is drawn, or the quad samples whatever texture
        // was bound last.
        Minecraft.getMinecraft().getTextureManager().bindTexture(resourceLocation);

        Tessellator tess = Tessellator.getInstance();

        WorldRenderer wr = tess.getWorldRenderer();

        GlStateManager.enableTexture2D();

        GlStateManager.enableBlend();

        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        wr.begin(GL11.GL_QUADS, DefaultVertexFormats.POSITION_TEX);

        // Texture coordinates run from 0 to 1, so the whole image is stretched over the region
        // with its top-left at the region's top-left.
        wr.pos(region.getLeft(), region.getTop(), 0).tex(0, 0).endVertex();
        wr.pos(region.getLeft(), region.getBottom(), 0).tex(0, 1).endVertex();

        wr.pos(region.getRight(), region.getBottom(), 0).tex(1, 1).endVertex();
        wr.pos(region.getRight(), region.getTop(), 0).tex(1, 0).endVertex();

        tess.draw();

        // Texturing is left enabled afterwards, as later text and widgets need it.
        GlStateManager.enableTexture2D();

    }

    public static void renderTexture(ResourceLocation resourceLocation, GuiRegion region, Vec4f color) {

        // The GL color multiplies the texture, and it is reset to white afterwards so later draws
        // are not tinted.
        GlStateManager.color(color.x, color.y, color.z, color.w);

        renderTexture(resourceLocation, region);

        GlStateManager.color(1, 1, 1, 1);
    }

    public ResourceLocation resourceLocation;
    public Vec4f color = new Vec4f(1, 1, 1, 1);
}
