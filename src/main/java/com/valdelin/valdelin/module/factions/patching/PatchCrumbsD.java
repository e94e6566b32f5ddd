/*
 * Marks where primed TNT meets a wall so the spot can be patched. Each client tick turns tracked
 * TNT into WallCoord entries, and when sand lies under one of them that entry becomes the shared
 * currentCrumb. Two render paths read that crumb until its expiresAt passes. The
 * DanLineRenderEvent handler adds a unit outline box and long bars through it. The
 * RenderWorldLastEvent handler draws a translucent cube, plus an optional coordinate label and
 * tracer. The tick handler writes the static wallCoords and currentCrumb, and both render handlers
 * clear currentCrumb once it expires.
 */
package com.valdelin.valdelin.module.factions.patching;

import com.valdelin.valdelin.api.events.DanLineRenderEvent;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.EnumSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.module.factions.patching.crumbUtil.Direction;
import com.valdelin.valdelin.module.factions.patching.crumbUtil.PatchCrumb;
import com.valdelin.valdelin.module.factions.patching.crumbUtil.WallCoord;
import com.valdelin.valdelin.module.util.BGRA;
import com.valdelin.valdelin.module.util.DrawOutline;
import com.valdelin.valdelin.module.util.DrawRect;
import com.valdelin.valdelin.module.util.RGBAtoHex;
import com.valdelin.valdelin.util.Box;
import com.valdelin.valdelin.util.LessArrayLists;
import com.valdelin.valdelin.util.OrbitVec3;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.BlockSand;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.opengl.GL11;

@ModInfo(fileName = "patchcrumbs_d")
public class PatchCrumbsD extends OrbitModule implements AutoEventBus {

    @ConfigProperty(settingName = "Draw tracer")
    public boolean tracer = false;

    @ConfigProperty(settingName = "Label")
    private boolean label = true;

    /**
     * Picks which bars patchFinder draws; any value other than the first two falls through to
     * drawing both.
     */
    @ConfigProperty(settingName = "Direction")
    private EnumSave<String> mode = new EnumSave<>(new String[]{"NORTH/SOUTH", "EAST/WEST", "BOTH"});

    /**
     * Passed as the line width to every addBoxOutlines call in this class.
     */
    @ConfigProperty(settingName = "Width")
    public IntSave width = new IntSave(1, 5, 10);

    @ConfigProperty(settingName = "Timeout")
    public static IntSave time = new IntSave(1, 12, 60);

    @ConfigProperty(settingName = "PatchCrumb Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int patchcrumbsColor = Color.RED.getRGB();

    /**
     * Used for the unit outline box, the translucent cube, and the label's outline and text.
     */
    @ConfigProperty(settingName = "Shot Box Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int shotBoxColor = Color.RED.getRGB();

    /**
     * Set by the constructor, so it holds the most recently built instance.
     */
    private static transient PatchCrumbsD INSTANCE;

    public PatchCrumbsD() {
        INSTANCE = this;
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/patchcrumbs.png"));
    }

    private final transient Minecraft minecraft = Minecraft.getMinecraft();
    /**
     * Static and shared: a TNT entity gets a new entry only when no existing entry's testTNT
     * accepts it, and entries are dropped once their expiresAt passes.
     */
    public static transient ArrayList<WallCoord> wallCoords = new ArrayList<>();
    /**
     * Only one crumb is drawn at a time; null means nothing to draw, and each tick's last sand
     * match overwrites it.
     */
    public static transient PatchCrumb currentCrumb = null;
    /**
     * Turns depth testing off in the SETUP phase and back on in any other phase, so the outlines
     * passed with this hook show through blocks.
     */
    private final transient DanLineRenderEvent.RenderHook renderHook = phase -> {
        if (phase == DanLineRenderEvent.RenderHook.Phase.SETUP) {
            GlStateManager.disableDepth();
        } else {
            GlStateManager.enableDepth();
        }
    };

    @SubscribeEvent
    public void render(DanLineRenderEvent e) {
        if (currentCrumb == null) return;
        // Expiry is checked here as well as in renderWLE, so whichever render event runs first
        // after the deadline clears the crumb.
        if (System.currentTimeMillis() > currentCrumb.expiresAt) {
            currentCrumb = null;
            return;
        }

        patchFinder(e, currentCrumb);
        outlinedShotBox(e, currentCrumb);
    }

    public void outlinedShotBox(DanLineRenderEvent e, PatchCrumb crumb) {
        int x = crumb.posX;
        int y = crumb.posY;
        int z = crumb.posZ;

        // The crumb's integer position is the minimum corner, so this outlines exactly the one
        // block at that spot.
        final Box box = new Box(x, y, z, x + 1, y + 1, z + 1);
        final List<Box> boxOutlines = new ObjectArrayList<>();
        boxOutlines.add(box);
        e.addBoxOutlines(width.value, renderHook, boxOutlines, BGRA.getBGRA(shotBoxColor));
    }

    public void patchFinder(DanLineRenderEvent e, PatchCrumb crumb) {
        // rad is half the bar thickness. Each bar is centred on the block centre and runs 200
        // blocks each way. For a crumb at (10, 64, -5), the NORTH/SOUTH bar spans x 10..11, y
        // 64..65 and z -204.5..195.5.
        final float rad = 0.5f;
        final List<Box> boxOutlines = new ObjectArrayList<>();
        if (mode.getCurrent().equalsIgnoreCase("NORTH/SOUTH")) {
            Box patchZBox = new Box(crumb.posX + 0.5 - rad, crumb.posY + 0.5 - rad, crumb.posZ + 0.5 - 200.0, crumb.posX + 0.5 + rad, crumb.posY + 0.5 + rad, crumb.posZ + 0.5 + 200.0);
            boxOutlines.add(patchZBox);
        } else if (mode.getCurrent().equalsIgnoreCase("EAST/WEST")) {
            Box patchXBox = new Box(crumb.posX + 0.5 - 200.0, crumb.posY + 0.5 - rad, crumb.posZ + 0.5 - rad, crumb.posX + 0.5 + 200.0, crumb.posY + 0.5 + rad, crumb.posZ + 0.5 + rad);
            boxOutlines.add(patchXBox);
        } else {
            Box patchXBox = new Box(crumb.posX + 0.5 - 200.0, crumb.posY + 0.5 - rad, crumb.posZ + 0.5 - rad, crumb.posX + 0.5 + 200.0, crumb.posY + 0.5 + rad, crumb.posZ + 0.5 + rad);
            Box patchZBox = new Box(crumb.posX + 0.5 - rad, crumb.posY + 0.5 - rad, crumb.posZ + 0.5 - 200.0, crumb.posX + 0.5 + rad, crumb.posY + 0.5 + rad, crumb.posZ + 0.5 + 200.0);
            boxOutlines.add(patchXBox);
            boxOutlines.add(patchZBox);
        }
        e.addBoxOutlines(width.value, renderHook, boxOutlines, BGRA.getBGRA(patchcrumbsColor));
    }

    @SubscribeEvent
    public void clientTick(TickEvent.ClientTickEvent event) {
        // Any exception thrown during the tick is printed and ends that tick, leaving wallCoords
        // and currentCrumb as they were.
        try {
            if (minecraft.theWorld == null) return;
            if (minecraft.thePlayer == null) return;
            if (minecraft.theWorld == null || minecraft.thePlayer == null || minecraft.theWorld.loadedEntityList == null)
                return;

            // Only entities that are EntityTNTPrimed are considered; other entries in currentTnT
            // are skipped.
            for (Entity entity : LessArrayLists.currentTnT) {
                if (entity instanceof EntityTNTPrimed) {
                    boolean tracked = false;
                    // There is no break, so testTNT runs on every WallCoord for each TNT entity,
                    // even after one has matched.
                    for (int i = 0; i < wallCoords.size(); i++) {
                        WallCoord wc = wallCoords.get(i);
                        if (wc.testTNT((EntityTNTPrimed) entity)) tracked = true;
                    }
                    // A TNT entity that no entry accepted starts a new WallCoord.
                    if (!tracked)
                        wallCoords.add(new WallCoord((EntityTNTPrimed) entity));
                }
            }

            for (int i = 0; i < wallCoords.size(); i++) {
                WallCoord wc = wallCoords.get(i);
                // The block one below the entry's position is tested; a BlockSand there makes this
                // entry the current crumb.
                if (minecraft.theWorld.getBlockState(new BlockPos(wc.x, wc.y - 1, wc.z)).getBlock() instanceof BlockSand) {
                    // The crumb uses firstYLevel rather than the current y. Its direction comes
                    // from the first velocities: |vx|=0.1 and |vz|=0.5 give EASTWEST, while equal
                    // magnitudes give NORTHSOUTH.
                    currentCrumb = new PatchCrumb(wc.x, (int) wc.firstYLevel, wc.z, Math.abs(wc.firstVelocityX) < Math.abs(wc.firstVelocityZ) ? Direction.EASTWEST : Direction.NORTHSOUTH, wc.boundingBox);
                }
                // The sand test runs before this expiry test, so an entry can still set the crumb
                // on the tick it is removed.
                if (System.currentTimeMillis() > wc.expiresAt) {
                    wallCoords.remove(i);
                    // Stepping back after remove keeps the element that shifted into slot i from
                    // being skipped.
                    i--;
                }
            }
        } catch (Exception e) {
            System.out.println("patchcrumbsv2 problem");
            e.printStackTrace();
        }
    }

    @SubscribeEvent
    public void renderWLE(RenderWorldLastEvent e) {
        // The world and crumb are checked here; the player is read below without a null check.
        if (minecraft.theWorld == null || currentCrumb == null) return;
        if (System.currentTimeMillis() > currentCrumb.expiresAt) {
            currentCrumb = null;
            return;
        }

        // Interpolates the player's position between ticks. For example, prevPosX 100, posX 101
        // and partialTicks 0.25 give 100.25.
        double playerX = minecraft.thePlayer.prevPosX + (minecraft.thePlayer.posX - minecraft.thePlayer.prevPosX) * e.partialTicks;
        double playerY = minecraft.thePlayer.prevPosY + (minecraft.thePlayer.posY - minecraft.thePlayer.prevPosY) * e.partialTicks;
        double playerZ = minecraft.thePlayer.prevPosZ + (minecraft.thePlayer.posZ - minecraft.thePlayer.prevPosZ) * e.partialTicks;
        // The crumb's position relative to the interpolated player, used as the origin for the
        // cube, label and tracer.
        double tX = currentCrumb.posX - playerX;
        double tY = currentCrumb.posY - playerY;
        double tZ = currentCrumb.posZ - playerZ;

        Color color = new Color(shotBoxColor);

        Tessellator tessellator = Tessellator.getInstance();
        WorldRenderer worldrenderer = tessellator.getWorldRenderer();
        crumbBoxQuad(tX, tY, tZ, color, tessellator, worldrenderer);
        // The label and tracer are each drawn only when their setting is on; the cube is always
        // drawn.
        if (label) drawLabel(new OrbitVec3(tX, tY, tZ), color);
        if (tracer) crumbTracer(tX, tY, tZ, playerX, playerY, playerZ, tessellator, worldrenderer);
    }

    private void crumbBoxQuad(double x, double y, double z, Color color, Tessellator tess, WorldRenderer wr) {
        // Depth test and depth writes are off so the half-transparent cube shows through walls.
        // Every state changed here is reset before the pop.
        GlStateManager.pushMatrix();
        GlStateManager.translate(x, y, z);
        GlStateManager.disableLighting();
        GlStateManager.depthMask(false);
        GlStateManager.disableDepth();
        GlStateManager.enableBlend();
        GlStateManager.tryBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GlStateManager.disableTexture2D();
        // Colour channels come from shotBoxColor, with alpha fixed at 0.5 whatever the colour's
        // own alpha is.
        GlStateManager.color(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f, 0.5f);
        // The 24 vertices below are the six faces of the unit cube at the translated origin.
        wr.begin(GL11.GL_QUADS, DefaultVertexFormats.POSITION);
        wr.pos(0.0, 0.0, 1.0).endVertex();
        wr.pos(1.0, 0.0, 1.0).endVertex();
        wr.pos(1.0, 0.0, 0.0).endVertex();
        wr.pos(0.0, 0.0, 0.0).endVertex();
        wr.pos(0.0, 1.0, 1.0).endVertex();
        wr.pos(0.0, 1.0, 0.0).endVertex();
        wr.pos(1.0, 1.0, 0.0).endVertex();
        wr.pos(1.0, 1.0, 1.0).endVertex();
        wr.pos(0.0, 1.0, 1.0).endVertex();
        wr.pos(1.0, 1.0, 1.0).endVertex();
        wr.pos(1.0, 0.0, 1.0).endVertex();
        wr.pos(0.0, 0.0, 1.0).endVertex();
        wr.pos(0.0, 0.0, 0.0).endVertex();
        wr.pos(1.0, 0.0, 0.0).endVertex();
        wr.pos(1.0, 1.0, 0.0).endVertex();
        wr.pos(0.0, 1.0, 0.0).endVertex();
        wr.pos(0.0, 1.0, 0.0).endVertex();
        wr.pos(0.0, 1.0, 1.0).endVertex();
        wr.pos(0.0, 0.0, 1.0).endVertex();
        wr.pos(0.0, 0.0, 0.0).endVertex();
        wr.pos(1.0, 0.0, 0.0).endVertex();
        wr.pos(1.0, 0.0, 1.0).endVertex();
        wr.pos(1.0, 1.0, 1.0).endVertex();
        wr.pos(1.0, 1.0, 0.0).endVertex();
        tess.draw();
        GlStateManager.enableTexture2D();
        GlStateManager.depthMask(true);
        GlStateManager.enableDepth();
        GlStateManager.disableBlend();
        GlStateManager.color(1f, 1f, 1f, 1.0f);
        GlStateManager.popMatrix();
    }

    private void crumbTracer(double x, double y, double z, double pX, double pY, double pZ, Tessellator tess, WorldRenderer wr) {
        // The player's position relative to the crumb's corner. After translating to the crumb,
        // this point is the player's location in the same frame.
        double nX = pX - currentCrumb.posX;
        double nY = pY - currentCrumb.posY;
        double nZ = pZ - currentCrumb.posZ;

        GlStateManager.pushMatrix();
        GlStateManager.translate(x, y, z);
        GlStateManager.disableLighting();
        GlStateManager.depthMask(false);
        GlStateManager.disableDepth();
        GlStateManager.enableBlend();
        GlStateManager.tryBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GlStateManager.disableTexture2D();
        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        GlStateManager.color(1f, 1f, 1f, 0.7f);
        GL11.glLineWidth(2.0F);

        // The two vertices make a single segment.
        wr.begin(GL11.GL_LINES, DefaultVertexFormats.POSITION);
        // The block centre, since the matrix was translated to the crumb's minimum corner.
        wr.pos(0.5,0.5,0.5).endVertex();
        // Adding eye height makes the line end at the player's eyes instead of their feet.
        wr.pos(nX,nY + minecraft.thePlayer.getEyeHeight(),nZ).endVertex();
        tess.draw();
        GlStateManager.enableTexture2D();
        GlStateManager.depthMask(true);
        GlStateManager.enableDepth();
        GlStateManager.disableBlend();
        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        GlStateManager.color(1f, 1f, 1f, 1.0f);
        GlStateManager.popMatrix();
    }

    private void drawLabel(OrbitVec3 translate, Color color) {
        // The distance to the crumb's corner sets the label size. At 100 blocks the scale is 0.3.
        // At 5 blocks the raw 0.015 is raised to the 0.04 floor, and at 500 blocks the raw 1.5 is
        // capped at 1.0.
        double distance = minecraft.thePlayer.getDistance(currentCrumb.posX, currentCrumb.posY, currentCrumb.posZ);
        float scale = (float) distance * 0.003F;
        if (scale > 1.0F) {
            scale = 1.0F;
        } else if (scale < 0.04F) {
            scale = 0.04F;
        }
        // EnumChatFormatting.WHITE makes the number after each "X:", "Y:" and "Z:" prefix render
        // white; the prefix uses the colour passed to drawStringWithShadow.
        String strX = String.format("X: %s%s", EnumChatFormatting.WHITE, currentCrumb.posX);
        String strY = String.format("Y: %s%s", EnumChatFormatting.WHITE, currentCrumb.posY);
        String strZ = String.format("Z: %s%s", EnumChatFormatting.WHITE, currentCrumb.posZ);
        String finalStr = strX + " " + strY + " " + strZ;
        int top = 0;
        // halfWidth is half the width of the full line and sets the size of the background rect
        // and outline.
        int halfWidth = (minecraft.fontRendererObj.getStringWidth(finalStr) / 2);
        // The background and outline are placed at the same point as the text translation below:
        // 0.5 in from the corner on x and z, and 2.5 above it.
        new DrawRect().drawRect(top, halfWidth, new Color(0, 0, 0), 0.25f, 2, 9, scale, new OrbitVec3(translate.x + 0.5f, translate.y + 2.5f, translate.z + 0.5f));
        new DrawOutline().drawOutline(top, halfWidth, color, 0.8f, 2, 9, scale, new OrbitVec3(translate.x + 0.5f, translate.y + 2.5f, translate.z + 0.5f));
        GlStateManager.pushMatrix();
        GlStateManager.translate(translate.x + 0.5f, translate.y + 2.5f, translate.z + 0.5f);
        GL11.glNormal3f(0.0F, 1.0F, 0.0F);
        // The two rotations turn the label to face the camera.
        GlStateManager.rotate(-Minecraft.getMinecraft().getRenderManager().playerViewY, 0.0F, 1.0F, 0.0F);
        GlStateManager.rotate(Minecraft.getMinecraft().getRenderManager().playerViewX, 1.0F, 0.0F, 0.0F);
        // The negative x and y scale flips the font's downward y axis to world-up and mirrors x,
        // so the text reads correctly when facing the viewer.
        GlStateManager.scale(-scale, -scale, scale);
        GlStateManager.disableLighting();
        GlStateManager.depthMask(false);
        GlStateManager.disableDepth();
        GlStateManager.enableBlend();
        GlStateManager.tryBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        // The three pieces are drawn separately, each starting at -halfWidth plus the widths of
        // the earlier pieces. The +4 and +8 leave a gap after the first and second pieces.
        minecraft.fontRendererObj.drawStringWithShadow(strX, -minecraft.fontRendererObj.getStringWidth(finalStr) / 2, top, new RGBAtoHex().toHex(color));
        minecraft.fontRendererObj.drawStringWithShadow(strY, (-minecraft.fontRendererObj.getStringWidth(finalStr) / 2) + minecraft.fontRendererObj.getStringWidth(strX) + 4, top, new RGBAtoHex().toHex(color));
        minecraft.fontRendererObj.drawStringWithShadow(strZ, (-minecraft.fontRendererObj.getStringWidth(finalStr) / 2) + (minecraft.fontRendererObj.getStringWidth(strX) + minecraft.fontRendererObj.getStringWidth(strY)) + 8, top, new RGBAtoHex().toHex(color));
        GlStateManager.depthMask(true);
        GlStateManager.enableDepth();
        GlStateManager.disableBlend();
        GlStateManager.color(1f, 1f, 1f, 1.0f);
        GlStateManager.popMatrix();
    }

    /**
     * The module has no HUD element.
     */
    @Override
    public HudElement<OrbitModule> getHudElement() {
        return null;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Patch Crumbs";
    }

    @Override
    public String getDescription() {
        return "Old Orbit V3 Patch Crumbs";
    }

    @Override
    public Object getDescriptor() {
        return "PATCHING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FACTIONS;
    }
}
