/*
 * Finds the block where falling blocks and primed TNT settle together, marks it in the world and
 * shares it with a group over a socket. Each client tick, the module gathers those entities and
 * keeps the ones that did not move sideways since the previous tick. The block position that most
 * of them share becomes shotLocation. A crumb received from another player can also set
 * shotLocation. crumbActive and lastCrumb are written by tick and onSocketMessage, and they gate
 * all drawing until the timeout runs out. Drawing goes two ways: line outlines queued on
 * DanLineRenderEvent, and a filled cube, coordinate label and optional tracer drawn directly in
 * RenderWorldLastEvent.
 */
package com.valdelin.valdelin.module.factions.patching;

import com.google.gson.JsonObject;
import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.events.DanLineRenderEvent;
import com.valdelin.valdelin.api.events.SocketMessageEvent;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.DisabledModule;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.module.util.BGRA;
import com.valdelin.valdelin.module.util.DrawOutline;
import com.valdelin.valdelin.module.util.DrawRect;
import com.valdelin.valdelin.module.util.RGBAtoHex;
import com.valdelin.valdelin.util.Box;
import com.valdelin.valdelin.util.ChunkUtil;
import com.valdelin.valdelin.util.MiniChunk;
import com.valdelin.valdelin.util.OrbitVec3;
import com.valdelin.valdelin.util.Scheduler;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.opengl.GL11;

@DisabledModule
@ModInfo(fileName = "patchcrumbs_a")
public class PatchCrumbsA extends OrbitModule implements AutoEventBus {

    /**
     * Points at the most recently constructed instance, which the constructor assigns.
     */
    private static transient PatchCrumbsA INSTANCE;

    public PatchCrumbsA() {
        INSTANCE = this;
    }

    /**
     * Gates share(); when false, no crumb is ever sent.
     */
    @ConfigProperty(settingName = "Share To Group")
    private boolean share = true;

    @ConfigProperty(settingName = "Receive To Group")
    private boolean receive = true;

    @ConfigProperty(settingName = "Label")
    private boolean label = true;

    @ConfigProperty(settingName = "Tracer")
    private boolean tracer = false;

    @ConfigProperty(settingName = "Line Width")
    private IntSave lineWidth = new IntSave(1, 2, 5);

    @ConfigProperty(settingName = "PatchCrumb Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int patchcrumbsColor = 0xFFFF0000;

    @ConfigProperty(settingName = "Shot Box Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int shotBoxColor = 0xFFFF0000;

    /**
     * Read as seconds: tick clears crumbActive once more than value * 1000 ms have passed since
     * lastCrumb.
     */
    @ConfigProperty(settingName = "Timeout")
    public IntSave timeout = new IntSave(1, 6, 120);

    /**
     * Seconds between outgoing shares; share() returns early until lastShared plus this many
     * seconds has passed.
     */
    @ConfigProperty(settingName = "Group Share Timeout")
    public IntSave groupShareTimeout = new IntSave(1, 3, 20);

    /**
     * Seconds after lastReceived during which onSocketMessage ignores further messages.
     */
    @ConfigProperty(settingName = "Group Receive Timeout")
    public IntSave groupReceiveTimeout = new IntSave(1, 3, 20);


    /**
     * When false, a received crumb is dropped while a crumb is already active.
     */
    @ConfigProperty(settingName = "Override Active Crumb On Share")
    private boolean overrideactive = false;

    public transient long lastShared = 0;

    public transient long lastReceived = 0;

    /**
     * Volatile because tick and onSocketMessage set it, while both render handlers read it to
     * decide whether to draw anything.
     */
    public transient volatile boolean crumbActive = false;

    /**
     * Timestamp of the current tick. addEntity passes it to MiniChunk.inDispenserRegion, so an
     * entity joining between ticks is checked against the previous tick's time.
     */
    private transient long now = System.currentTimeMillis();

    /**
     * Time the crumb was last set, locally or from the group; the timeout is measured from it.
     */
    private transient volatile long lastCrumb = 0;
    /**
     * Packed shotLocation from before the latest local update, so share() can tell whether the
     * position actually changed.
     */
    private transient volatile long lastShot = 0;

    /**
     * Block of the current crumb; all drawing and sharing read it.
     */
    public final transient BlockPos.MutableBlockPos shotLocation = new BlockPos.MutableBlockPos();

    /**
     * Tracked falling blocks and primed TNT, keyed by entity id. The first EntID stored for an id
     * is kept, so its y stays the height seen when it was first added.
     */
    private final transient Int2ObjectMap<EntID> entities = new Int2ObjectOpenHashMap<>();

    /**
     * Snapshot of one tracked entity: y is fixed at registration, while x and z hold the floored
     * position from the previous tick.
     */
    private static class EntID {
        private final Entity entity;
        private final int y;
        private int x;
        private int z;

        private EntID(Entity entity) {
            this.entity = entity;
            // Adds 0.69 and then truncates. Example: posY 63.4 gives 64.09 and so y 64, while posY
            // 63.2 gives 63.89 and so y 63.
            this.y = (int) (entity.posY + 0.69);
            // Starting at 0 means the first stillness check in tick only passes for an entity in
            // block column 0,0; from the next tick on, x and z hold real values.
            this.x = 0;
            this.z = 0;
        }

        /**
         * Records the current floored column; tick compares the next tick's position against it
         * before calling this again.
         */
        private void tick() {
            this.x = MathHelper.floor_double(entity.posX);
            this.z = MathHelper.floor_double(entity.posZ);
        }
    }

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        try {
            /*Cleanup**/
            if (!this.entities.isEmpty()) {
                // The lock covers cleanup only. Stale ids are collected first and removed after
                // the loop, so the entry set is not changed while it is iterated.
                synchronized (this.entities) {
                    List<Integer> stale = new IntArrayList();
                    for (Int2ObjectMap.Entry<EntID> kv : this.entities.int2ObjectEntrySet()) {
                        // With no world or player, every entry counts as stale and is removed at
                        // once.
                        if (minecraft.theWorld == null || minecraft.thePlayer == null) {
                            stale.add(kv.getIntKey());
                            continue;
                        }
                        // Dead entities are not removed here. A task scheduled with a delay of 20
                        // removes the id later, and its containsKey check covers an id already
                        // cleared another way, such as by update().
                        if (kv.getValue().entity.isDead) {
                            int key = kv.getIntKey();
                            Scheduler.scheduleTask(() -> {
                                if (this.entities.containsKey(key)) {
                                    entities.remove(key);
                                }
                            }, 20);
                        }
                    }
                    stale.forEach(entities::remove);
                    stale.clear();
                }
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }

        /*Games running?**/
        this.now = System.currentTimeMillis();
        if (minecraft.theWorld == null || minecraft.thePlayer == null) return;

        if (e.phase != TickEvent.Phase.START) return;

        // Example: with timeout 6 and lastCrumb set 6001 ms ago, the crumb turns off, and any
        // crumb found below turns it back on.
        if (this.now - this.lastCrumb > this.timeout.value * 1_000L) this.crumbActive = false;

        // Scans every loaded entity each tick, so tracking does not depend on the join event
        // alone.
        this.minecraft.theWorld.loadedEntityList.forEach(this::addEntity);
        List<EntID> valid = new ObjectArrayList<>();
        this.entities.values().forEach(ent -> {
            // An entity is a candidate only when it is outside a dispenser region, its floored X
            // and Z equal the previous tick's values, its y is above 0 and its posY is under 256.
            // tick() runs for every entity, whether it qualified or not.
            if (!MiniChunk.inDispenserRegion(ent.entity, this.now)) {
                if (ent.x == MathHelper.floor_double(ent.entity.posX) && ent.z == MathHelper.floor_double(ent.entity.posZ)
                        && ent.y > 0 && ent.entity.posY < 256) {
                    valid.add(ent);
                }
            }
            ent.tick();
        });
        BlockPos.MutableBlockPos mbp = new BlockPos.MutableBlockPos();
        // Counts candidates per block, keyed by the packed BlockPos long; each AtomicInteger
        // serves as a mutable counter.
        Long2ObjectOpenHashMap<AtomicInteger> positions = new Long2ObjectOpenHashMap<>();
        valid.forEach(ent -> {
            mbp.set(ent.x, ent.y, ent.z);
            long hash = mbp.toLong();
            AtomicInteger ai = positions.get(hash);
            if (ai == null) {
                ai = new AtomicInteger(0);
                positions.put(hash, ai);
            }
            ai.incrementAndGet();
        });
        int lastSize = 0;
        boolean found = false;
        // Keeps the position with the strictly highest count, so ties go to whichever comes first
        // in map order. Example: counts 3, 5, 5 in that order pick the first 5. mbp is reused to
        // hold the winner.
        for (Long2ObjectMap.Entry<AtomicInteger> kv : positions.long2ObjectEntrySet()) {
            int size = kv.getValue().get();
            if (lastSize < size) {
                found = true;
                lastSize = size;
                long hash = kv.getLongKey();
                BlockPos pos = BlockPos.fromLong(hash);
                mbp.set(pos.getX(), pos.getY(), pos.getZ());
            }
        }
        // When no candidate is found this tick, shotLocation and the active flag stay as they
        // were.
        if (!found) return;
        // Saved before shotLocation changes, so when the same block wins again share() sees an
        // unchanged position and sends nothing.
        this.lastShot = this.shotLocation.toLong();
        this.shotLocation.set(mbp.getX(), mbp.getY(), mbp.getZ());
        this.crumbActive = true;
        // Refreshed on every tick that finds a block, so the timeout only starts counting once
        // candidates disappear.
        this.lastCrumb = this.now;

        share();
    }


    /**
     * Takes a crumb shared by another player, moves shotLocation to it and shows it as the active
     * crumb until the timeout.
     */
    @SubscribeEvent
    public void onSocketMessage(SocketMessageEvent socketMessageEvent) {
        if (!isEnabled()) return;
        if (!this.receive) return;
        // The receive cooldown is checked before the message name, so during it every socket
        // message is ignored here.
        if (System.currentTimeMillis() < this.lastReceived + (1000 * groupReceiveTimeout.value)) return;
        if (socketMessageEvent.getName().equalsIgnoreCase("sharePatchCrumb")) {
            if (this.crumbActive && !this.overrideactive) return;
            // The cooldown starts as soon as a sharePatchCrumb message passes the active-crumb
            // check, even if the checks below then drop it.
            this.lastReceived = System.currentTimeMillis();
            JsonObject jsonObject = socketMessageEvent.getValues();
            if (minecraft.thePlayer == null || minecraft.isSingleplayer()) return;
            if (jsonObject.get("name").getAsString() == null) return;
            // Shares from this player that come back through the socket are dropped by matching
            // the player name.
            if (jsonObject.get("name").getAsString().equalsIgnoreCase(this.minecraft.thePlayer.getName()))
                return;

            String type = jsonObject.get("direction").getAsString();
            // Only crumbs whose direction text contains A are taken; share() sends A.
            if (!type.contains("A")) return;

            int x = jsonObject.get("x").getAsInt();
            int y = jsonObject.get("y").getAsInt();
            int z = jsonObject.get("z").getAsInt();
            BlockPos.MutableBlockPos mbp = new BlockPos.MutableBlockPos(x, y, z);
            // A crumb at the current position is skipped without refreshing lastCrumb or printing
            // the notice.
            if (this.shotLocation.toLong() == mbp.toLong()) return;
            this.shotLocation.set(x, y, z);
            this.crumbActive = true;
            this.lastCrumb = System.currentTimeMillis();
            Orbit.get().sendMessage("&7(&9ValdeLin&7) " + jsonObject.get("name").getAsString() + " has shared their patch crumb!");

        }
    }

    /**
     * Sends shotLocation to the group. Only tick calls it, after a crumb was found, so thePlayer
     * is non-null here.
     */
    private void share() {
        if (!this.share) return;
        // Nothing is sent when the position is unchanged since the previous local crumb.
        if (this.lastShot == this.shotLocation.toLong()) return;
        // Example: with groupShareTimeout 3 and lastShared 2500 ms ago, this returns; once 3000 ms
        // have passed, the share goes out and the wait restarts.
        if (System.currentTimeMillis() < this.lastShared + (1000 * groupShareTimeout.value)) return;
        this.lastShared = System.currentTimeMillis();
        JsonObject value = new JsonObject();
        value.addProperty("x", this.shotLocation.getX());
        value.addProperty("y", this.shotLocation.getY());
        value.addProperty("z", this.shotLocation.getZ());
        value.addProperty("name", this.minecraft.thePlayer.getName());
        value.addProperty("direction", "A");
        Orbit.get().getSocketHandler().send("sendSharePatchCrumb", value);
    }

    /**
     * Passed with every outline. It turns the depth test off in the SETUP phase and back on in any
     * other phase, so the lines are drawn through blocks.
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
        // Nothing is queued unless a crumb is active; the lines are added before the box.
        if (!this.crumbActive) return;
        crumbLines(e);
        crumbBox(e);
    }

    private void crumbBox(DanLineRenderEvent e){
        int x = this.shotLocation.getX();
        int y = this.shotLocation.getY();
        int z = this.shotLocation.getZ();
        // One-block outline on the crumb block itself.
        Box box = new Box(x, y, z, x + 1, y + 1, z + 1);
        List<Box> boxOutlines = new ObjectArrayList<>();
        boxOutlines.add(box);
        e.addBoxOutlines(this.lineWidth.value, this.renderHook, boxOutlines, BGRA.getBGRA(this.shotBoxColor));
    }

    private void crumbLines(DanLineRenderEvent e) {
        // Half thickness of each bar, which gives both bars a one-block cross-section.
        float rad = 0.5f;
        // The bars run 200 blocks each way from the block centre, one along X and one along Z.
        // Example: shot X of 100 gives an X bar from -99.5 to 300.5, centred on that block's Y and
        // Z.
        Box patchXBox = new Box((this.shotLocation.getX() + 0.5) - 200, this.shotLocation.getY() + 0.5 - rad, this.shotLocation.getZ() + 0.5 - rad, this.shotLocation.getX() + 0.5 + 200, this.shotLocation.getY() + 0.5 + rad, this.shotLocation.getZ() + 0.5 + rad);
        Box patchZBox = new Box(this.shotLocation.getX()  + 0.5 - rad, this.shotLocation.getY() + 0.5 - rad, (this.shotLocation.getZ() + 0.5) - 200, this.shotLocation.getX() + 0.5 + rad, this.shotLocation.getY() + 0.5 + rad, this.shotLocation.getZ() + 0.5 + 200);
        List<Box> boxOutlines = new ObjectArrayList<>();
        boxOutlines.add(patchXBox);
        boxOutlines.add(patchZBox);
        e.addBoxOutlines(this.lineWidth.value, this.renderHook, boxOutlines, BGRA.getBGRA(this.patchcrumbsColor));
    }

    @SubscribeEvent
    public void renderWLE(RenderWorldLastEvent e) {
        if (minecraft.theWorld == null || !this.crumbActive) return;
        // The player position is interpolated between the last two ticks with partialTicks, so the
        // drawing follows the smoothed camera instead of jumping once per tick.
        double playerX = minecraft.thePlayer.prevPosX + (minecraft.thePlayer.posX - minecraft.thePlayer.prevPosX) * e.partialTicks;
        double playerY = minecraft.thePlayer.prevPosY + (minecraft.thePlayer.posY - minecraft.thePlayer.prevPosY) * e.partialTicks;
        double playerZ = minecraft.thePlayer.prevPosZ + (minecraft.thePlayer.posZ - minecraft.thePlayer.prevPosZ) * e.partialTicks;
        // Offsets of the block corner from the player. Drawing is translated by these, which makes
        // world positions player-relative.
        double tX = this.shotLocation.getX() - playerX;
        double tY = this.shotLocation.getY() - playerY;
        double tZ = this.shotLocation.getZ() - playerZ;
        // Color(int) ignores the alpha bits, so the fill and label take only the RGB part of the
        // configured colour.
        Color color = new Color(this.shotBoxColor);

        Tessellator tessellator = Tessellator.getInstance();
        WorldRenderer worldrenderer = tessellator.getWorldRenderer();

        crumbBoxQuad(tX, tY, tZ, color, tessellator, worldrenderer);

        // The label and tracer are optional; the filled cube is always drawn while a crumb is
        // active.
        if (this.label) drawLabel(new OrbitVec3(tX, tY, tZ), color);
        if (this.tracer) crumbTracer(tX, tY, tZ, playerX, playerY, playerZ, tessellator, worldrenderer);
    }

    private void crumbTracer(double x, double y, double z, double pX, double pY, double pZ, Tessellator tess, WorldRenderer wr) {
        // Player position relative to the block corner, which becomes the origin after the
        // translate below.
        double nX = pX - this.shotLocation.getX();
        double nY = pY - this.shotLocation.getY();
        double nZ = pZ - this.shotLocation.getZ();

        GlStateManager.pushMatrix();
        GlStateManager.translate(x, y, z);
        GlStateManager.disableLighting();
        // Depth writes and the depth test are off so the line shows through terrain; both are
        // restored after the draw.
        GlStateManager.depthMask(false);
        GlStateManager.disableDepth();
        GlStateManager.enableBlend();
        GlStateManager.tryBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GlStateManager.disableTexture2D();
        // Line smoothing is disabled again before popMatrix.
        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        GlStateManager.color(1.0f, 1.0f, 1.0f, 0.7f);
        GL11.glLineWidth(2.0f);
        // Two vertices, one segment.
        wr.begin(GL11.GL_LINES, DefaultVertexFormats.POSITION);
        wr.pos(0.5, 0.5, 0.5).endVertex();
        // The segment runs from the block centre to the player's eyes rather than the feet.
        wr.pos(nX, nY + minecraft.thePlayer.getEyeHeight(), nZ).endVertex();
        tess.draw();
        GlStateManager.enableTexture2D();
        GlStateManager.depthMask(true);
        GlStateManager.enableDepth();
        GlStateManager.disableBlend();
        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager.popMatrix();
    }

    /**
     * Fills the unit cube at the block with the shot box colour at alpha 0.5, drawn through walls.
     * The 24 vertices give 6 faces.
     */
    private void crumbBoxQuad(double x, double y, double z, Color color, Tessellator tess, WorldRenderer wr) {
        GlStateManager.pushMatrix();
        GlStateManager.translate(x, y, z);
        GlStateManager.disableLighting();
        // Depth writes and the depth test are off during the fill, so it shows through blocks
        // without hiding later geometry; both are turned back on after the draw.
        GlStateManager.depthMask(false);
        GlStateManager.disableDepth();
        GlStateManager.enableBlend();
        GlStateManager.tryBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GlStateManager.disableTexture2D();
        // Alpha is fixed at 0.5, whatever alpha the configured colour has.
        GlStateManager.color(color.getRed() / 255.0f, color.getGreen() / 255.0f, color.getBlue() / 255.0f, 0.5f);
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
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager.popMatrix();
    }

    private void drawLabel(OrbitVec3 translate, Color color) {
        double distance = minecraft.thePlayer.getDistance(this.shotLocation.getX(), this.shotLocation.getY(), this.shotLocation.getZ());
        // Scale grows with distance and is clamped to the range 0.04 to 1. Example: 100 blocks
        // gives 0.3; 10 blocks gives 0.03, raised to 0.04; 400 blocks gives 1.2, cut to 1.
        float scale = (float) distance * 0.003F;
        if (scale > 1) {
            scale = 1;
        } else if (scale < 0.040) {
            scale = (float) 0.040;
        }

        String strX = String.format("X: %s%s", EnumChatFormatting.WHITE, this.shotLocation.getX());
        String strY = String.format("Y: %s%s", EnumChatFormatting.WHITE, this.shotLocation.getY());
        String strZ = String.format("Z: %s%s", EnumChatFormatting.WHITE, this.shotLocation.getZ());
        String finalStr = strX + " " + strY + " " + strZ;
        int top = 0;
        // Half the width of the joined text. The background, the outline and the first string all
        // start from its negative, which centres the label.
        int halfWidth = minecraft.fontRendererObj.getStringWidth(finalStr) / 2;

        // Background and outline are drawn at the same point, 2.5 blocks above the block corner
        // and centred on the block, before the text, so the text lands on top.
        new DrawRect().drawRect(top, halfWidth, new Color(0, 0, 0), 0.25F, 2, 9, scale, new OrbitVec3(translate.x + 0.5, translate.y + 2.5, translate.z + 0.5));
        new DrawOutline().drawOutline(top, halfWidth, color, 0.8f, 2, 9, scale, new OrbitVec3(translate.x + 0.5, translate.y + 2.5, translate.z + 0.5));
        GlStateManager.pushMatrix();
        GlStateManager.translate(translate.x + 0.5, translate.y + 2.5, translate.z + 0.5);
        GL11.glNormal3f(0.0F, 1.0F, 0.0F);
        // Turns the label to face the camera by undoing view yaw and pitch; the negative X and Y
        // scale below flips it so the text reads upright.
        GlStateManager.rotate(-Minecraft.getMinecraft().getRenderManager().playerViewY, 0.0F, 1.0F, 0.0F);
        GlStateManager.rotate(Minecraft.getMinecraft().getRenderManager().playerViewX, 1.0F, 0.0F, 0.0F);
        GlStateManager.scale(-scale, -scale, scale);
        GlStateManager.disableLighting();
        GlStateManager.depthMask(false);
        GlStateManager.disableDepth();
        GlStateManager.enableBlend();
        GlStateManager.tryBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        minecraft.fontRendererObj.drawStringWithShadow(strX, -minecraft.fontRendererObj.getStringWidth(finalStr) / 2, top, new RGBAtoHex().toHex(color));
        // Y starts after the width of strX plus a 4-pixel gap; Z starts after both widths plus 8.
        minecraft.fontRendererObj.drawStringWithShadow(strY, -minecraft.fontRendererObj.getStringWidth(finalStr) / 2 + minecraft.fontRendererObj.getStringWidth(strX) + 4, top, new RGBAtoHex().toHex(color));
        minecraft.fontRendererObj.drawStringWithShadow(strZ, -minecraft.fontRendererObj.getStringWidth(finalStr) / 2 + minecraft.fontRendererObj.getStringWidth(strX) + minecraft.fontRendererObj.getStringWidth(strY) + 8, top, new RGBAtoHex().toHex(color));
        GlStateManager.depthMask(true);
        GlStateManager.enableDepth();
        GlStateManager.disableBlend();
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager.popMatrix();
    }

    @SuppressWarnings("unused")
    private boolean validCrumbPotential(EntID ent) {
        return ent.x == MathHelper.floor_double(ent.entity.posX) && MathHelper.floor_double(ent.entity.posZ) == ent.z && ent.y < 256 && ent.y > 0 && !MiniChunk.inDispenserRegion(ent.entity, now) &&
                ent.entity.getDistanceSq(minecraft.thePlayer.getPosition()) <= Math.pow(minecraft.gameSettings.renderDistanceChunks, 2) && ChunkUtil.getChunk(ent.entity.getPosition().getX() >> 4, ent.entity.getPosition().getZ() >> 4).isLoaded();
    }

    private void addEntity(Entity e) {
        // Tracks only falling blocks and primed TNT outside a dispenser region, checked against
        // now from the latest tick.
        if ((e instanceof EntityFallingBlock || e instanceof EntityTNTPrimed) && !MiniChunk.inDispenserRegion(e, this.now)) {
            // An id already present keeps its original EntID.
            if (!this.entities.containsKey(e.getEntityId())) {
                this.entities.put(e.getEntityId(), new EntID(e));
            }
        }
    }

    @SubscribeEvent
    public void entityJoin(EntityJoinWorldEvent e) {
        addEntity(e.entity);
    }

    // dir 2 checks both axes, 0 checks Z only, anything else checks X only
    private boolean in1x1(Entity e, int dir) {
        switch (dir) {
            case 2:
                return in1x1(e.posX) && in1x1(e.posZ);
            case 0:
                return in1x1(e.posZ);
            default:
                return in1x1(e.posX);
        }
    }

    private boolean in1x1(double coord) {
        coord = Math.abs(coord);
        double d = coord - (int) coord;
        return d >= 0.490000009d && d <= 0.5099999905d;
    }

    /**
     * Drops every tracked entity; tick refills the map from loaded entities on its next START
     * phase.
     */
    @Override
    public void update() {
        this.entities.clear();
    }

    /**
     * This module has no HUD element.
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
        return "Patch Crumbs A";
    }

    @Override
    public String getDescription() {
        return "Shows you where to patch! Method A";
    }

    /**
     * Descriptor and category file the module under patching within factions.
     */
    @Override
    public Object getDescriptor() {
        return "PATCHING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FACTIONS;
    }
}
