/*
 * Draws a horizontal compass strip in the HUD that scrolls with the player's yaw. renderHudElement
 * skips drawing when there is no player or when the chat screen is open. Otherwise it calls
 * drawCompass, which turns the yaw into the pixel shift offsetAll, draws the background and the
 * centre marker, and then places each label through drawDirection relative to that shift.
 * drawDirection reads offsetAll and the colour fields that drawCompass sets just before it, so it
 * only works inside drawCompass. setHudElement must be called before any render, because every
 * drawing step reads the element's position.
 */
package com.valdelin.valdelin.module.hud;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.util.ChromaColor;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

@ModInfo(fileName = "compassHud")

public class Compass extends OrbitModule implements HudModule {

    @ConfigProperty(settingName = "Direction")
    private boolean drawDirections = true;

    @ConfigProperty(settingName = "Additional Directions")
    private boolean additionalDirections = true;

    @ConfigProperty(settingName = "Draw Numbers")
    private boolean drawNumbers = true;

    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.WHITE.getRGB();

    @ConfigProperty(settingName = "Chroma")
    private boolean chromaToggle = false;

    @ConfigProperty(settingName = "Background")
    private boolean backGround = false;

    @ConfigProperty(settingName = "Text Shadow")
    private boolean textShadow = false;

    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);


    public Compass() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/compass.png"));
    }

    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    transient HudElement<OrbitModule> hudElement;

    transient FontRenderer fontRenderer = Minecraft.getMinecraft().fontRendererObj;
    transient ChromaColor rainbowColor = new ChromaColor();

    private final transient int offY = 0;
    /**
     * Pixels that one full 360 degree turn covers on the strip: 500/360 is about 1.39 px per
     * degree, so 90 degrees is 125 px.
     */
    private final transient int cwidth = 500;
    /**
     * Pixel shift for the current yaw, written by drawCompass and read by every drawDirection call
     * in the same frame.
     */
    private transient int offsetAll = 0;
    private transient int centerX = 0;
    private transient int colorMarker = 0;
    private transient int colorDirection = 0;

    /**
     * Visible strip size. drawDirection uses width/2 as the centre and as the fade distance.
     */
    public transient int width = 184;
    public transient int height = 20;

    /**
     * Reads the element size, which drawCompass sets only after this call, so each frame's
     * background uses the size left by the frame before.
     */
    private void drawBackground() {
        if (backGround) {
            Gui.drawRect(hudElement.getX(), hudElement.getY(), hudElement.getX() +
                            hudElement.getWidth(),
                    hudElement.getY() + hudElement.getHeight(),
                    new Color(0, 0, 0, backgroundAlpha.value).getRGB());
        }

    }

    private void drawCompass(int screenWidth) {
        // The yaw is truncated to int before normalizing; for example, -450 becomes 270.
        int direction = normalize((int) minecraft.thePlayer.rotationYaw);

        // Example: direction 90 gives 500*90/360 = 125, so the label at 90 degrees lands at offset
        // 0, the centre.
        offsetAll = cwidth * direction / 360;

        drawBackground();

        if (!chromaToggle) {
            int tintMarker = 0;
            if (tintMarker != 0) {
                this.colorMarker = Color.HSBtoRGB(tintMarker / 100.0F, 1.0F, 1.0F);
            } else this.colorMarker = -1;

            int tintDirection = 0;
            if (tintDirection != 0) {
                this.colorDirection = Color.HSBtoRGB(tintDirection / 100.0F, 1.0F, 1.0F);
            } else this.colorDirection = -1;

        } else {
            // The hue follows the clock and runs through the colour wheel once every 3000 ms; the
            // marker and the labels share it.
            this.colorDirection = this.colorMarker = Color.HSBtoRGB((float) (System.currentTimeMillis() % 3000L) / 3000.0F, 1.0F, 1.0F);
        }

        renderMarker();
        // Minecraft yaw 0 faces south and grows toward west, hence S at 0, W at 90, N at 180 and E
        // at 270. The third argument is the text scale.
        if (drawDirections) {
            drawDirection("S", 0, 1.5D);
            drawDirection("W", 90, 1.5D);
            drawDirection("N", 180, 1.5D);
            drawDirection("E", 270, 1.5D);
        }

        if (additionalDirections) {
            drawDirection("SW", 45, 1.0D);
            drawDirection("NW", 135, 1.0D);
            drawDirection("NE", 225, 1.0D);
            drawDirection("SE", 315, 1.0D);
        }

        if (drawNumbers) {
            drawDirection("15", 15, 0.75D);
            drawDirection("30", 30, 0.75D);
            drawDirection("60", 60, 0.75D);
            drawDirection("75", 75, 0.75D);
            drawDirection("105", 105, 0.75D);
            drawDirection("120", 120, 0.75D);
            drawDirection("150", 150, 0.75D);
            drawDirection("165", 165, 0.75D);
            drawDirection("195", 195, 0.75D);
            drawDirection("210", 210, 0.75D);
            drawDirection("240", 240, 0.75D);
            drawDirection("255", 255, 0.75D);
            drawDirection("285", 285, 0.75D);
            drawDirection("300", 300, 0.75D);
            drawDirection("330", 330, 0.75D);
            drawDirection("345", 345, 0.75D);
        }

        // The element box is reset to the fixed strip size every frame.
        hudElement.setHeight(height);
        hudElement.setWidth(width);

    }

    /**
     * Draws a small untextured triangle at the top centre of the element, pointing down: the tip
     * is 3 px below the top edge and the base is 6 px wide on that edge.
     */
    private void renderMarker() {
        GlStateManager.pushMatrix();
        Tessellator tessellator = Tessellator.getInstance();
        WorldRenderer worldrenderer = tessellator.getWorldRenderer();

        GlStateManager.enableBlend();
        // Texturing is turned off so the fan is filled with a flat colour. It is turned back on
        // after draw so that later text rendering still has textures.
        GlStateManager.disableTexture2D();
        GlStateManager.tryBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        // Unpacks the RGB bytes of colorMarker into floats from 0 to 1; its alpha byte is ignored
        // and 1.0 is used instead.
        GlStateManager.color((float)(this.colorMarker >> 16 & 255) / 255.0F,
                (float) (this.colorMarker >> 8 & 255) / 255.0F,
                (float)(this.colorMarker & 255) / 255.0F, 1.0F);

        // Three vertices make one triangle.
        worldrenderer.begin(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.POSITION);
        worldrenderer.pos(hudElement.getX() + (width/2),
                hudElement.getY() + 3, 0.0D).endVertex();
        worldrenderer.pos( hudElement.getX() + (width/2) + 3,
                hudElement.getY(), 0.0D).endVertex();
        worldrenderer.pos(hudElement.getX() + (width/2) - 3,
                hudElement.getY(), 0.0D).endVertex();

        tessellator.draw();
        GlStateManager.enableTexture2D();
        GlStateManager.disableBlend();
        GlStateManager.popMatrix();
    }

    private void drawDirection(String dir, int degrees, double scale) {
        // Label position relative to the centre: for N (180) with offsetAll 125, the result is 250
        // - 125 = 125.
        int offset = cwidth * degrees / 360 - offsetAll;

        // wrap the offset so labels stay within half a compass width of the center
        if (offset > cwidth / 2)
            offset -= cwidth;
        // Example: the label at 15 with direction 350 gives 20 - 486 = -466, which wraps to 34.
        if (offset < -cwidth / 2)
            offset += cwidth;

        // Falls to 0 at half the strip width (92 px). A label is drawn only while this is above
        // 0.1, that is while |offset| is under about 82.8 px, roughly 60 degrees either side. The
        // value only decides whether to draw.
        double opacity = 1 - Math.abs(offset) / (width / 2.0);


        if (opacity > 0.1D) {

            // Centres the scaled text on its position; the string width is multiplied by scale
            // before it is halved.
            int posX =
                    hudElement.getX() + (width/2) + offset -
                            (int) (fontRenderer.getStringWidth(dir) * scale / 2);
            int posY =
                    hudElement.getY() + (height/2)
                            - (int) (fontRenderer.FONT_HEIGHT * scale / 2);

            GL11.glEnable(GL11.GL_BLEND);
            GL11.glPushMatrix();
            // Translating by -pos*(scale-1) before scaling keeps (posX, posY) fixed: posX*scale -
            // posX*(scale-1) = posX, so the text grows from the computed corner instead of
            // drifting.
            GL11.glTranslated(-posX * (scale - 1), -posY * (scale - 1), 0);
            GL11.glScaled(scale, scale, 1);
            // Without chroma the labels use the configured colour; colorDirection applies only
            // when chroma is on.
            fontRenderer.drawString(dir, posX, posY, chromaToggle ? colorDirection : color, textShadow);
            GL11.glPopMatrix();
            GL11.glDisable(GL11.GL_BLEND);
        }
    }

    /**
     * Values above 360 are reduced with %, and negatives are raised in steps of 360. 360 itself
     * stays 360, and 730 becomes 10.
     */
    private int normalize(int direction) {
        if (direction > 360)
            direction %= 360;
        while (direction < 0)
            direction += 360;
        return direction;
    }


    @Override
    public void renderHudElement() {
        ScaledResolution sr = new ScaledResolution(minecraft);
        if (minecraft.thePlayer == null) return;

        if (this.minecraft.currentScreen != null && this.minecraft.currentScreen instanceof GuiChat)
            return;

       drawCompass(sr.getScaledWidth());

    }

    @Override
    public boolean isHudElementEnabled() {
        return isEnabled();
    }

    @Override
    public void setHudElement(HudElement<OrbitModule> hudElement) {
        this.hudElement = hudElement;
    }

    @Override
    public HudInfo getHudInfo() {
        return hudInfo;
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return this.hudElement;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Compass";
    }

    @Override
    public String getDescription() {
        return "Directions compass";
    }

    @Override
    public Object getDescriptor() {
        return "HUD";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.HUD;
    }

}
