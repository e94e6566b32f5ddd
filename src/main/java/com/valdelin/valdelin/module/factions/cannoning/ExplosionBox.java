/*
 * Draws a wireframe cube around each explosion position that CannonEntityManager records, every
 * frame after the world has rendered. The constructor stores each new instance in a static field,
 * and getInstance returns whichever instance was built last. Each frame, the render handler sets
 * up OpenGL state and then shifts the origin by the negative viewer position, so boxes can be
 * placed in world coordinates. It then draws one box per recorded position and restores the state
 * it changed. Color and radius come from config settings.
 */
package com.valdelin.valdelin.module.factions.cannoning;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.DoubleSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.CannonEntityManager;

import java.awt.Color;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;

@ModInfo(fileName = "explosionboxes")
public class ExplosionBox extends OrbitModule implements AutoEventBus {

    private static transient ExplosionBox INSTANCE;

    public ExplosionBox() {
        // getInstance hands back whichever object was constructed most recently.
        INSTANCE = this;
        super.setImageLocation(
                new ResourceLocation("valdelin:gui/modules/icons/explosion boxes.png"));
    }

    @ConfigProperty(settingName = "Timeout")
    public IntSave timeout = new IntSave(1, 12, 60);

    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int color = 0xFFFF0000;

    @ConfigProperty(settingName = "Box Radius")
    private DoubleSave boxRadius = new DoubleSave(0.10, 0.25, 5D);

    private final transient RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();

    @SubscribeEvent
    public void renderWorldLastEvent(RenderWorldLastEvent event) {
        // The push here is paired with the pop at the end, so the camera translation below does
        // not leak into later rendering.
        GlStateManager.pushMatrix();
        // Textures are turned off so the lines are drawn in the flat color that is set below.
        GlStateManager.disableTexture2D();
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        GL11.glLineWidth(1.0F);

        RenderManager rm = Minecraft.getMinecraft().getRenderManager();

        Color colorC = new Color(color);
        // The Color(int) constructor ignores the top byte, so any alpha in the configured color is
        // dropped and the lines are always fully opaque.
        GlStateManager.color(colorC.getRed() / 255.0F, colorC.getGreen() / 255.0F, colorC.getBlue() / 255.0F, 1.0F);

        // Render space is relative to the viewer, so subtracting the viewer position lets each
        // world-space explosion coordinate be used as-is.
        GlStateManager.translate(-rm.viewerPosX, -rm.viewerPosY, -rm.viewerPosZ);

        // The keys are copied into a new list first, so changes to the map while the loop runs do
        // not touch this iteration.
        for (Vec3 pos : new ArrayList<>(CannonEntityManager.instance.explosionPositions.keySet())) {
            // boxRadius is a half-width: with a radius of 0.25 around x = 10, the box spans 9.75
            // to 10.25, which makes each side 0.5 blocks long.
            AxisAlignedBB aabb = new AxisAlignedBB(pos.xCoord - boxRadius.value,
                    pos.yCoord - boxRadius.value,
                    pos.zCoord - boxRadius.value, pos.xCoord + boxRadius.value,
                    pos.yCoord + boxRadius.value,
                    pos.zCoord + boxRadius.value);

            RenderGlobal.drawSelectionBoundingBox(aabb);
        }

        GL11.glDisable(GL11.GL_LINE_SMOOTH);

        GlStateManager.disableBlend();
        GlStateManager.enableTexture2D();
        // The color is reset to white so later rendering is not tinted with the box color.
        GlStateManager.color(1.0F, 1.0F, 1.0F);
        GlStateManager.popMatrix();
    }

    public static ExplosionBox getInstance() {
        return INSTANCE;
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return null;
    }

    @Override
    protected String[] setAliases() {
        return new String[]{};
    }

    @Override
    public String getName() {
        return "Explosion Boxes";
    }

    @Override
    public String getDescription() {
        return "Draws box around TNT";
    }

    @Override
    public Object getDescriptor() {
        return "CANNONING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FACTIONS;
    }
}
