/*
 * Draws each TNT trail held by CannonEntityManager as a coloured line strip over the world, once
 * per rendered frame. The render handler takes a snapshot of the manager's per-entity position
 * history and skips trails with fewer than three points. It disables depth testing and textures so
 * each line is a flat colour drawn over blocks, then restores that state. The colour comes from
 * the configured RGB value, or from a ChromaColor stepped once per trail when Rainbow is on. The
 * constructor publishes the instance through a static field for getInstance.
 */
package com.valdelin.valdelin.module.factions.cannoning;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.CannonEntityManager;
import com.valdelin.valdelin.util.ChromaColor;
import com.valdelin.valdelin.util.OrbitVec3;
import com.valdelin.valdelin.util.WrappedInt;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.opengl.GL11;

@ModInfo(fileName = "breadcrumbs")
public class BreadCrumbs extends OrbitModule implements AutoEventBus {

    public BreadCrumbs() {
        // The static reference is overwritten by each construction, so getInstance returns the
        // most recently built module, or null before any is built.
        INSTANCE = this;
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/breadcrumbs.png"));
    }

    /**
     * How long the lines stay on screen
     */
    @ConfigProperty(settingName = "Timeout")
    public IntSave timeout = new IntSave(1, 12, 60);

    /**
     * If triangles between positions are rendered
     */
    @ConfigProperty(settingName = "Show Triangles")
    public boolean showTriangles = true;

    /**
     * Color of the lines
     */
    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int color = Color.RED.getRGB();

    /**
     * If the lines cycle through rainbow colors
     */
    @ConfigProperty(settingName = "Rainbow")
    public boolean doRainbow = true;

    private final transient RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();

    private final transient Map<WrappedInt, Color> trailColors = new Object2ObjectOpenHashMap<>();

    private transient ChromaColor rainbowColor = new ChromaColor();
    private transient boolean didThisTick = false;

    private static transient BreadCrumbs INSTANCE;

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event){
        // Runs on every client tick event, in both phases, and only clears the flag.
        didThisTick = false;
    }

    @SubscribeEvent
    public void renderWorldLastEvent(RenderWorldLastEvent event){
        // Works on a shallow copy of the manager's map, and each position list is copied again
        // below, so the loop iterates its own collections rather than the live ones.
        final Map<WrappedInt, List<OrbitVec3>> tntHistory = new Object2ObjectOpenHashMap<>(CannonEntityManager.instance.tntHistory);
        for(WrappedInt key : tntHistory.keySet()){
            List<OrbitVec3> positions = new ArrayList<>(tntHistory.get(key));
            // Trails with zero, one or two recorded points are skipped, so a line appears only
            // from the third position onward.
            if(positions.size() < 3) continue;

            GlStateManager.pushMatrix();
            // Turning off depth testing and depth writes lets the line show through blocks without
            // hiding anything drawn after it; textures are off so the vertex colour alone decides
            // the pixel colour.
            GlStateManager.disableDepth();
            GlStateManager.depthMask(false);
            GlStateManager.disableTexture2D();
            GL11.glEnable(GL11.GL_LINE_SMOOTH);
            GL11.glLineWidth(3.0F);
            if(doRainbow){
                // getNext is called once for each trail drawn, so with several trails in one frame
                // each takes the next colour in turn.
                Color color = new Color(rainbowColor.getNext());
                // Colour channels are converted from 0–255 to the 0–1 range GL expects; for
                // example, red 255 becomes 1.0 and 128 becomes about 0.5.
                GlStateManager.color(color.getRed()/255f, color.getGreen()/255f, color.getBlue()/255f, 1f);
            }else{
                Color colorC = new Color(color);
                GlStateManager.color(colorC.getRed()/255f, colorC.getGreen()/255f, colorC.getBlue()/255f, 1);
            }
            GL11.glBegin(GL11.GL_LINE_STRIP);

            for(OrbitVec3 position : positions){
                // World coordinates are made relative to the camera, which is what the world-last
                // render pass draws in; for example, a point at x = 100.5 with the viewer at x =
                // 98 is drawn at 2.5.
                GL11.glVertex3d(position.x - renderManager.viewerPosX, position.y - renderManager.viewerPosY, position.z - renderManager.viewerPosZ);
            }
            GL11.glEnd();
            // Line width, smoothing, textures, depth and the matrix are restored in reverse order
            // of setup, so rendering after this handler sees the usual state again.
            GL11.glLineWidth(1);
            GL11.glDisable(GL11.GL_LINE_SMOOTH);
            GlStateManager.enableTexture2D();
            GlStateManager.enableDepth();
            GlStateManager.depthMask(true);
            GlStateManager.popMatrix();
        }
    }

    /**
     * Seeding a new Random with the given value makes the result repeatable: the same seed always
     * yields the same three floats in [0, 1), used as red, green and blue.
     */
    public Color randomColor(int seed){
        Random rand = new Random();
        rand.setSeed(seed);
        float r = rand.nextFloat();
        float g = rand.nextFloat();
        float b = rand.nextFloat();
        return new Color(r, g, b);
    }

    public static BreadCrumbs getInstance() {
        return INSTANCE;
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        // Returns no HUD element, so this module has nothing to place on the HUD.
        return null;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "BreadCrumbs";
    }

    @Override
    public String getDescription() {
        return "Traces the path of TNT";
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
