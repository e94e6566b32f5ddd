/*
 * Checks the drawing modules end to end. The start writes saved settings for seven modules, then
 * boots one shared client with a real window. Each test sets up the player, entities or blocks and
 * posts the Forge render event a real frame would. It then checks the line batches the event
 * collects, the text and vertex counts recorded by the font renderer and tessellator, or pixels
 * read back from the framebuffer. The world, the player and the module state are shared by every
 * test, so several tests undo what they add, such as entities, held items, server data, health or
 * a toggled key.
 */
package com.valdelin.valdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valdelin.valdelin.api.events.DanLineRenderEvent;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.module.other.rendering.WorldEditCUI;
import com.valdelin.valdelin.module.other.visual.PearlTracker;
import com.valdelin.valdelin.module.other.visual.pearl.PearlTrack;
import com.valdelin.valdelin.module.util.BGRA;
import com.valdelin.valdelin.util.Box;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityEnderPearl;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/**
 * The modules of module/other that draw, each through its module as the start loaded it from saved
 * settings. The test posts the render events where the host's frame would, with an identity camera
 * for world drawing so a world point (x, y) lands at clip (x, y).
 */
public class OtherRenderingTest {
    /**
     * The one client from the harness; every test reads and changes this same instance.
     */
    static final net.minecraft.client.Minecraft mc = ClientHarness.mc;

    @BeforeClass
    public static void start() throws Exception {
        // Removing the config folder first means only the files written below decide the module
        // settings when the client loads them.
        FileUtils.deleteDirectory(new File("config"));
        // The chunk borders' toggle is bound to B here because the test later presses that key to
        // hide the borders and show them again.
        ClientHarness.writeConfig("chunkBorders", "{\"enabled\": true, \"dispenserChunk\": true, \"toggleChunkBorders\": {\"keyBind\": " + Keyboard.KEY_B + "}}");
        // 65280 is 0x00ff00, the green the hitbox test expects as the outline colour.
        ClientHarness.writeConfig("hitboxes", "{\"enabled\": true, \"chromaOutline\": false, \"colorOutline\": 65280}");
        ClientHarness.writeConfig("waypoints", "{\"enabled\": true, \"drawWaypointBeacon\": true}");
        ClientHarness.writeConfig("worldEditCUI", "{\"enabled\": true}");
        // The int 0xff00ff00 is concatenated as its signed decimal value, which is negative. Its
        // green channel is what the pearl test looks for with channel 1.
        ClientHarness.writeConfig("pearlTracker", "{\"enabled\": true, \"color\": " + 0xff00ff00 + "}");
        ClientHarness.writeConfig("lowhptint", "{\"enabled\": true}");
        ClientHarness.writeConfig("fullScreen", "{\"enabled\": true}");
        // The settings files must exist before start, since modules are loaded from them then. The
        // window is opened because pixel reads and Robot input need a live Display.
        ClientHarness.start(true);
        ClientHarness.openWindow();
    }

    /**
     * Setting the previous and last-tick positions to the same point makes the interpolated
     * position equal to (x, y, z) at any partial tick, so renderers never blend from an older
     * spot.
     */
    private static void placePlayer(double x, double y, double z) {
        Entity p = mc.thePlayer;
        p.setPosition(x, y, z);
        p.lastTickPosX = p.prevPosX = x;
        p.lastTickPosY = p.prevPosY = y;
        p.lastTickPosZ = p.prevPosZ = z;
    }

    /** The host's camera before RenderWorldLastEvent: here an identity projection on a cleared frame. */
    private static void worldFrame() {
        // The depth buffer is cleared as well, so depth left by an earlier draw cannot hide what
        // the next event draws.
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
    }

    /** The frame's pixel at window x/y (from the bottom left), as r, g, b. */
    private static int[] pixel(int x, int y) {
        ByteBuffer buffer = BufferUtils.createByteBuffer(4);
        // GL reads from the bottom-left origin. The alpha byte is read into the buffer but
        // dropped.
        GL11.glReadPixels(x, y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
        // Masking with 255 turns Java's signed bytes into 0–255 channel values.
        return new int[] {buffer.get(0) & 255, buffer.get(1) & 255, buffer.get(2) & 255};
    }

    /** Whether a pixel within 3 of x/y has the channel (0 red, 1 green) bright and the others dark. */
    private static boolean drawnNear(int x, int y, int channel) {
        // The search covers a 7 × 7 square of 49 single-pixel reads, which tolerates lines landing
        // a pixel or two off because of rasterisation.
        for (int dx = -3; dx <= 3; dx++) {
            for (int dy = -3; dy <= 3; dy++) {
                int[] p = pixel(x + dx, y + dy);
                // For channel 0 this needs red above 200 with green and blue under 60. For channel
                // 1 it needs green above 200 with red and blue under 60. Blue, at index 2, is
                // always required to be dark.
                if (p[channel] > 200 && p[1 - channel] < 60 && p[2] < 60) return true;
            }
        }
        return false;
    }

    /**
     * A partial tick of 1 makes interpolated positions equal the current positions.
     */
    private static DanLineRenderEvent postLines() {
        DanLineRenderEvent event = new DanLineRenderEvent(1F);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    @Test
    public void chunkBordersDrawAroundThePlayerAndToggleByKey() throws Exception {
        // The point (8, 64, 8) is the middle of chunk (0, 0), so the dispenser at (5, 64, 5) lies
        // in the player's own chunk.
        placePlayer(8, 64, 8);
        BlockPos dispenser = new BlockPos(5, 64, 5);
        mc.theWorld.setBlockState(dispenser, Blocks.dispenser.getDefaultState());
        mc.theWorld.setTileEntity(dispenser, new TileEntity());
        // Two rebuilds: dispenser chunks found in one are coloured in the next
        for (int i = 0; i < 8; i++) ClientHarness.tick();
        DanLineRenderEvent event = postLines();
        // Only batches carrying a line set are kept, so outline batches from other modules posted
        // on the same event are ignored.
        List<DanLineRenderEvent.Line> lines = event.batches.stream().filter(b -> b.line != null).map(b -> b.line).collect(Collectors.toList());
        assertEquals(2, lines.size());
        // The ordinary posts come first and the dispenser-coloured posts second.
        DanLineRenderEvent.Line posts = lines.get(0), dispenserPosts = lines.get(1);
        assertEquals(BGRA.getBGRA(0xff0000), posts.color);
        assertEquals(BGRA.getBGRA(0xfffc00), dispenserPosts.color);
        assertEquals(4, dispenserPosts.lines.size());
        // 11 x 11 chunks with 4 corner posts each; the dispenser chunk's corners are drawn in its colour only
        assertEquals(121 * 4 - 16, posts.lines.size());
        // Each dispenser post runs the full height from y 0 to 256 on an x that is a multiple of
        // 16, which is a chunk corner.
        assertTrue(dispenserPosts.lines.stream().allMatch(l -> l.first.y == 0 && l.second.y == 256 && l.first.x % 16 == 0));
        worldFrame();
        // Nothing is asserted about this draw; it runs the line rendering path under the identity
        // camera.
        event.render();

        // The first press hides the borders, so the next event has no line batch. The second press
        // turns them back on for later tests.
        Manager.getManager(KeyBindManager.class).keyPressed(Keyboard.KEY_B);
        assertTrue(postLines().batches.stream().noneMatch(b -> b.line != null));
        Manager.getManager(KeyBindManager.class).keyPressed(Keyboard.KEY_B);
    }

    @Test
    public void hitBoxesOutlineOtherPlayersInTheConfiguredColour() {
        placePlayer(0, 64, 0);
        EntityOtherPlayerMP other = new EntityOtherPlayerMP(mc.theWorld, "Other");
        other.setPosition(10, 64, 10);
        // With the last-tick x at 9 and the current x at 10, the partial tick of 0.5 puts the
        // drawn player at x 9.5. Half of the 0.6-wide player box on each side gives the expected
        // 9.2 to 9.8.
        other.lastTickPosX = 9;
        other.lastTickPosY = 64;
        other.lastTickPosZ = 10;
        mc.theWorld.spawnEntityInWorld(other);
        DanLineRenderEvent event = new DanLineRenderEvent(0.5F);
        MinecraftForge.EVENT_BUS.post(event);
        DanLineRenderEvent.Outlines outlines = event.batches.stream().filter(b -> b.outlines != null).findFirst().get().outlines;
        assertEquals(BGRA.getBGRA(0x00ff00), outlines.color);
        assertEquals(1, outlines.boxes.size());
        Box box = outlines.boxes.get(0);
        assertEquals(9.2, box.minX, 1E-9);
        assertEquals(9.8, box.maxX, 1E-9);
        assertEquals(65.79, box.maxY, 1E-9);
        // The spawned player is taken out again so it does not add a box in later tests.
        mc.theWorld.loadedEntityList.remove(other);
    }

    @Test
    public void waypointsAreCreatedByKeyAndDrawnForTheirServer() throws Exception {
        placePlayer(100.7, 64, -3.7);
        int lines = ClientHarness.chat().size();
        // L is not in the waypoints settings written at start, so this press relies on the
        // module's own binding.
        Manager.getManager(KeyBindManager.class).keyPressed(Keyboard.KEY_L);
        assertEquals("\u00a77(\u00a79ValdeLin\u00a77) Successfully created a waypoint at your location.", ClientHarness.chat().get(lines));
        // Moving about 30 blocks along x from the waypoint puts it more than 12 blocks away, so
        // the beacon is drawn as well, and the label reads 30m.
        placePlayer(130.5, 64, -3.7);
        ClientHarness.tick();
        // Both recorders are cleared so the assertions count only what this one event draws.
        mc.fontRendererObj.drawn.clear();
        Tessellator.getInstance().drawnVertices = 0;
        worldFrame();
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1F));
        assertEquals("[Waypoint #1 \u00a7f[30m]]", mc.fontRendererObj.drawn.toString());
        // The ring (101 points) and, more than 12 blocks away, the beacon (51 pairs)
        assertEquals(101 + 102, Tessellator.getInstance().drawnVertices);

        // On a server, only that server's waypoints show, numbered from 1 again
        mc.setServerData(new ServerData("Faction", "play.example.net", false));
        mc.fontRendererObj.drawn.clear();
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1F));
        // The waypoint made outside a server does not show once server data is set.
        assertTrue(mc.fontRendererObj.drawn.isEmpty());
        Manager.getManager(KeyBindManager.class).keyPressed(Keyboard.KEY_L);
        ClientHarness.tick();
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1F));
        // The new waypoint is made where the player already stands, so its distance is 0m.
        assertEquals("[Waypoint #1 \u00a7f[0m]]", mc.fontRendererObj.drawn.toString());
        // Clearing server data returns later tests to the state with no server.
        mc.setServerData(null);
    }

    @Test
    public void worldEditCuiSelectsWithAxeClicksAndOutlines() throws Exception {
        placePlayer(0, 0, 0);
        // A plain item with an axe harvest level is enough for the module to treat it as an axe in
        // the first hotbar slot.
        Item axe = new Item();
        axe.setHarvestLevel("axe", 2);
        mc.thePlayer.inventory.mainInventory[0] = new ItemStack(axe, 1, 0);
        WorldEditCUI cui = ClientHarness.modules().getModule(WorldEditCUI.class);
        Robot robot = new Robot();
        // The real pointer is moved into the window so the Robot clicks reach the Display.
        robot.mouseMove(Display.getX() + 400, Display.getY() + 240);
        BlockPos first = new BlockPos(-1, -1, 0), second = new BlockPos(0, 0, 0);
        // The target under the cursor is set by hand, since nothing here ray-traces the world;
        // each click reads its block from this field.
        mc.objectMouseOver = new MovingObjectPosition(new Vec3(-1, -1, 0), EnumFacing.UP, first);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Left click sets the first corner and right click the second. Each is polled with ticks
        // because input arrives through the window asynchronously.
        waitFor(() -> cui.pos1 != null);
        mc.objectMouseOver = new MovingObjectPosition(new Vec3(0, 0, 0), EnumFacing.UP, second);
        robot.mousePress(InputEvent.BUTTON3_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
        waitFor(() -> cui.pos2 != null);
        assertEquals(first, cui.pos1);
        assertEquals(second, cui.pos2);

        // The blocks and the selection are outlined; x = 0 runs down the middle of the window
        worldFrame();
        // 427 is half of the 854-pixel width, which is x = 0 in clip space. y 120 is a quarter of
        // the 480-pixel height, which is clip y −0.5, inside the selection from −1 to 0. The frame
        // is first shown to have no red there.
        assertFalse(drawnNear(427, 120, 0));
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1F));
        assertTrue(drawnNear(427, 120, 0));
        // The held axe and the forced target are cleared so later tests start without them.
        mc.thePlayer.inventory.mainInventory[0] = null;
        mc.objectMouseOver = null;
    }

    @Test
    public void pearlTrackerDrawsTheFlightPathUntilItExpires() throws Exception {
        EntityEnderPearl pearl = new EntityEnderPearl(mc.theWorld, mc.thePlayer);
        pearl.setPosition(-0.8, 0.2, 0);
        mc.theWorld.spawnEntityInWorld(pearl);
        // One tick after each move lets the tracker record each point along the path.
        for (double x : new double[] {-0.2, 0.4, 0.8}) {
            pearl.setPosition(x, 0.2, 0);
            ClientHarness.tick();
        }
        // The camera sits at the origin, so the path at y = 0.2 crosses x = 0.4 at window 598/288
        worldFrame();
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1F));
        // Clip x 0.4 maps to (0.4 + 1) / 2 × 854 ≈ 598, and clip y 0.2 maps to (0.2 + 1) / 2 × 480
        // = 288. Green is checked because of the configured colour.
        assertTrue(drawnNear(598, 288, 1));
        List<PearlTrack> tracks = ClientHarness.modules().getModule(PearlTracker.class).pearlTracks;
        // Setting the expiry time to 0 makes the track expired. The next render event drops it
        // from the list, so pruning happens while rendering.
        tracks.get(0).expireTime = 0;
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1F));
        assertTrue(tracks.isEmpty());
        mc.theWorld.loadedEntityList.remove(pearl);
    }

    @Test
    public void lowHpTintTintsAndSoundsUnderTheThreshold() {
        // The Post events need a parent event; the parent is built once and reused.
        RenderGameOverlayEvent parent = new RenderGameOverlayEvent(1F, new ScaledResolution(mc));
        mc.theWorld.playedSounds.clear();
        mc.thePlayer.setHealth(5F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        // This sets up the 2D overlay projection that the tint is drawn in.
        mc.entityRenderer.setupOverlayRendering();
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, RenderGameOverlayEvent.ElementType.HEALTH));
        // The HEALTH element does not trigger the tint; the FOOD element does.
        assertEquals(0, pixel(427, 240)[0]);
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, RenderGameOverlayEvent.ElementType.FOOD));
        int[] tinted = pixel(427, 240);
        assertEquals(40, tinted[0], 2); // red at the default opacity of 40
        assertEquals(0, tinted[1]);
        // The first low-health frame plays exactly one sound.
        assertEquals("[random.orb]", mc.theWorld.playedSounds.toString());
        // The next frame, health still low, sounds no more
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, RenderGameOverlayEvent.ElementType.FOOD));
        assertEquals(1, mc.theWorld.playedSounds.size());

        // At 8 health nothing is drawn and no sound plays, while 5 did both. The threshold lies
        // between the two.
        mc.thePlayer.setHealth(8F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, RenderGameOverlayEvent.ElementType.FOOD));
        assertEquals(0, pixel(427, 240)[0]);
        assertEquals(1, mc.theWorld.playedSounds.size());
        // Full health is restored so later tests do not see the low-health state.
        mc.thePlayer.setHealth(20F);
    }

    @Test
    public void fullScreenMakesABorderlessDesktopSizedWindow() throws Exception {
        // The tick lets the client apply the change of window mode.
        mc.toggleFullscreen();
        ClientHarness.tick();
        assertEquals(Display.getDesktopDisplayMode().getWidth(), Display.getDisplayMode().getWidth());
        assertEquals(Display.getDesktopDisplayMode().getHeight(), Display.getDisplayMode().getHeight());
        // The window takes the desktop's size without becoming an exclusive fullscreen display.
        assertFalse(Display.isFullscreen());
        mc.toggleFullscreen();
        ClientHarness.tick();
        // Toggling back restores the 854 × 480 window the other tests measure pixels against.
        assertEquals(854, Display.getDisplayMode().getWidth());
        assertEquals(480, Display.getDisplayMode().getHeight());
    }

    /**
     * Polls up to 80 times, sleeping 25 ms and ticking between checks, so it waits about 2 s at
     * most. It returns quietly on timeout, and the caller's assertions report the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ClientHarness.tick();
        }
    }
}
