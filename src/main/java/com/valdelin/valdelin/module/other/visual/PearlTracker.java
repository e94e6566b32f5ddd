/*
 * Draws a colored line through the recorded positions of each thrown ender pearl for a set number
 * of seconds. Pearls are wrapped in PearlTrack objects when they join the world. Each world render
 * walks the list, drops tracks whose expiry time has passed and draws the rest as GL line strips
 * in camera-relative coordinates.
 */
package com.valdelin.valdelin.module.other.visual;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.module.other.visual.pearl.PearlTrack;
import com.valdelin.valdelin.util.OrbitVec3;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.item.EntityEnderPearl;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;

@ModInfo(
        fileName = "pearlTracker"
)
public class PearlTracker extends OrbitModule implements AutoEventBus {

    public PearlTracker() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/pearl tracker.png"));
    }

    @ConfigProperty(
            settingName = "Draw Pearl Tracer"
    )
    public boolean drawPearlTracer = true;

    @ConfigProperty(
            settingName = "Line Color",
            settingCategory = ConfigProperty.OrbitSettingCategory.COLOR
    )
    private int color = Color.red.getRGB();

    /**
     * Seconds a track stays drawn, from 1 to 10, default 5.
     */
    @ConfigProperty(
            settingName = "Expire After"
    )
    public IntSave expireAfter = new IntSave(1, 5, 10);

    public transient List<PearlTrack> pearlTracks = new CopyOnWriteArrayList<>();

    /**
     * Taken once at construction; its viewerPos fields give the camera position each frame.
     */
    private final transient RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();

/**
 * Every ender pearl that joins the world is tracked while the tracer is drawn, as only the drawing
 * removes expired tracks. In singleplayer the integrated server posts this on its own thread, so
 * the list is a thread-safe one. The expiry setting is given in seconds and multiplied into
 * milliseconds, so the default 5 becomes 5000.
 */
@SubscribeEvent
    public void onEntityJoinWorld(EntityJoinWorldEvent event) {
        if (event.entity instanceof EntityEnderPearl && drawPearlTracer)
            pearlTracks.add(new PearlTrack((EntityThrowable) event.entity, expireAfter.value * 1000));
    }

@SubscribeEvent
    public void renderWorldLastEvent(RenderWorldLastEvent event) {
        if (!isEnabled() || !drawPearlTracer) return;

        // Looping over a copy lets expired tracks be removed from pearlTracks during the loop.
        for (PearlTrack pearlTrack : new ArrayList<>(pearlTracks)) {
            if (pearlTrack.expireTime <= System.currentTimeMillis()) {
                pearlTracks.remove(pearlTrack);
                continue;
            }

            // The positions are copied so the strip is drawn from one fixed list.
            List<OrbitVec3> positions = new ObjectArrayList<>(pearlTrack.positions);

            // Tracks with fewer than three recorded positions are skipped, and are drawn once they
            // have more.
            if (positions.size() < 3) continue;

            GL11.glPushMatrix();

            // Depth test and depth writes are off so the line shows through blocks and does not
            // hide later geometry; textures are off so the vertex color is drawn plain.
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glDepthMask(false);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_LINE_SMOOTH);
            GL11.glLineWidth(3.0f);

            Color lineColor = new Color(color);

            // glColor4f takes channels in the 0..1 range
            GL11.glColor4f(lineColor.getRed() / 255.0f, lineColor.getGreen() / 255.0f, lineColor.getBlue() / 255.0f, 1);

            GL11.glBegin(GL11.GL_LINE_STRIP);

            // Subtracting the viewer position turns world coordinates into camera-relative ones,
            // the space this render event draws in; a point at x 105.5 seen from x 100 is drawn at
            // 5.5.
            for (OrbitVec3 position : positions)
                GL11.glVertex3d(position.x - renderManager.viewerPosX, position.y - renderManager.viewerPosY, position.z - renderManager.viewerPosZ);

            GL11.glEnd();

            // Line width 1, textures and depth are restored so later world rendering is not drawn
            // with this track's settings.
            GL11.glLineWidth(1f);
            GL11.glDisable(GL11.GL_LINE_SMOOTH);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            GL11.glDepthMask(true);

            GL11.glPopMatrix();
        }
    }

@Override
    protected String[] setAliases() {
        return new String[0];
    }

@Override
    public String getName() {
        return "Pearl Tracker";
    }

@Override
    public String getDescription() {
        return "Tracks pearls after they are shot";
    }

@Override
    public Object getDescriptor() {
        return "VISUAL";
    }

@Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }

@Override
    public HudElement<OrbitModule> getHudElement() {
        return null;
    }
}
