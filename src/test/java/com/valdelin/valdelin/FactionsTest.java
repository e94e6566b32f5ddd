/*
 * Tests the factions modules on one shared client and in-memory world. start wipes config, writes
 * one enabled JSON file per module with LWJGL key codes for its binds, and then starts with
 * keepConfig true so those files are what loads. A listener stores each DanLineRenderEvent in
 * frame, and frame() posts RenderWorldLastEvent to read the boxes and lines back. Keys go straight
 * to KeyBindManager. Several tests remove the entities or reset the static state they set, since
 * later tests see the same world.
 */
package com.valdelin.valdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdelin.valdelin.api.events.DanLineRenderEvent;
import com.valdelin.valdelin.managers.CannonEntityManager;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.mixins.hooks.NetHandlerPlayClientHook;
import com.valdelin.valdelin.mixins.hooks.WorldHook;
import com.valdelin.valdelin.module.factions.cannoning.CannonReplay;
import com.valdelin.valdelin.module.factions.patching.PatchCrumbsD;
import com.valdelin.valdelin.module.factions.pvp.Minecadia;
import com.valdelin.valdelin.module.factions.pvp.minecadia.FRally;
import com.valdelin.valdelin.module.factions.raiding.BestAdjustModule;
import com.valdelin.valdelin.module.factions.raiding.DispenserCheck;
import com.valdelin.valdelin.module.factions.raiding.FloatFinder;
import com.valdelin.valdelin.module.factions.raiding.RaidingSounds;
import com.valdelin.valdelin.module.util.BGRA;
import com.valdelin.valdelin.util.Box;
import com.valdelin.valdelin.util.OrbitVec3;
import com.valdelin.valdelin.util.Pair;
import com.valdelin.valdelin.util.Position;
import com.valdelin.valdelin.util.WrappedInt;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.block.BlockStairs;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.ContainerDispenser;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.network.play.server.S27PacketExplosion;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The factions modules from the start: each module on input set up in the stand-in world, read back
 * from the lines and boxes of the frame, the chat, the HUD or the module's state.
 */
public class FactionsTest {
    /**
     * The JSON object is left open so each config can append its own fields and then the closing
     * brace.
     */
    private static final String ON = "{\"enabled\": true";
    /**
     * Written by the anonymous listener registered in start, and set to null by frame() before
     * every post.
     */
    private static DanLineRenderEvent frame;

    @BeforeClass
    public static void start() throws Exception {
        // Clears config so only the files written below exist; start(true) then keeps them instead
        // of deleting them.
        org.apache.commons.io.FileUtils.deleteDirectory(new java.io.File("config"));
        ClientHarness.writeConfig("breadcrumbs", ON + "}");
        ClientHarness.writeConfig("explosionboxes", ON + "}");
        // Each keybind is a nested object holding an LWJGL key code, and the tests press the same
        // constants through key(). hudInfo places the replay HUD at x 5, y 100.
        ClientHarness.writeConfig("cannonreplay", ON + ", \"chatFeedback\": true, \"startKeybind\": {\"keyBind\": " + Keyboard.KEY_R
                + "}, \"stopKeybind\": {\"keyBind\": " + Keyboard.KEY_T + "}, \"stopViewingKeybind\": {\"keyBind\": " + Keyboard.KEY_Y
                + "}, \"forwardTickKeybind\": {\"keyBind\": " + Keyboard.KEY_U + "}, \"backwardTickKeybind\": {\"keyBind\": " + Keyboard.KEY_I
                + "}, \"hudInfo\": {\"x\": 5, \"y\": 100}}");
        // The shot box colour 0x00ffff is the value that patchCrumbsMarkWhereTntLandsOnSand
        // filters boxes by.
        ClientHarness.writeConfig("patchcrumbs_d", ON + ", \"shotBoxColor\": " + 0x00ffff + "}");
        ClientHarness.writeConfig("minecadia", ON + ", \"petToggle\": true, \"soulToggle\": true, \"armorToggle\": true, \"rallyToggle\": true, \"color\": " + 0x00ff80 + "}");
        ClientHarness.writeConfig("dispensercheck", ON + "}");
        ClientHarness.writeConfig("floatfinder", ON + ", \"selectKeybind\": {\"keyBind\": " + Keyboard.KEY_F + "}, \"findKeybind\": {\"keyBind\": " + Keyboard.KEY_G + "}}");
        ClientHarness.writeConfig("path", ON + ", \"createPath\": {\"keyBind\": " + Keyboard.KEY_P + "}}");
        ClientHarness.writeConfig("raidsounds", ON + "}");
        // Magenta 0xff00ff is the colour bestAdjustFindsTheShotFromTheSelectedBox filters for; B
        // selects the corners and N runs the find.
        ClientHarness.writeConfig("best_adjust_new", ON + ", \"color\": " + 0xff00ff + ", \"selectKeybind\": {\"keyBind\": " + Keyboard.KEY_B
                + "}, \"findAdjust\": {\"keyBind\": " + Keyboard.KEY_N + "}}");
        // keepConfig true here; with false, start would delete the files just written.
        ClientHarness.start(true);
        ClientHarness.openWindow();
        // Gives the client server data, as the host holds while playing on a server; the Minecadia
        // tests run with this address set.
        ClientHarness.mc.setServerData(new ServerData("Server", "play.minecadia.test", false));
        // The anonymous listener captures each posted DanLineRenderEvent into the static field,
        // because the event is created inside the render code and not returned.
        MinecraftForge.EVENT_BUS.register(new Object() {
            @SubscribeEvent
            public void capture(DanLineRenderEvent e) {
                frame = e;
            }
        });
    }

    /** One frame: RenderWorldLastEvent as the host posts it; returns the DanLineRenderEvent it drew. */
    private static DanLineRenderEvent frame() {
        // Reset first, so assertNotNull proves that this post produced the event and it is not an
        // earlier frame's.
        frame = null;
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1F));
        assertNotNull("DanLineRenderEvent posted once a frame", frame);
        return frame;
    }

    private static List<Box> boxes(DanLineRenderEvent e, int color) {
        // Batches store colours converted by BGRA.getBGRA, so the argument is converted the same
        // way. Line-only batches with null outlines are skipped, and the boxes of all matching
        // batches are flattened in order.
        return e.batches.stream().filter(b -> b.outlines != null && b.outlines.color == BGRA.getBGRA(color))
                .flatMap(b -> b.outlines.boxes.stream()).collect(Collectors.toList());
    }

    private static void key(int key) {
        // Calls KeyBindManager directly, so no window or LWJGL keyboard events are needed.
        Manager.getManager(KeyBindManager.class).keyPressed(key);
    }

    private static void tick(TickEvent.Phase phase) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
    }

    private static EntityTNTPrimed tnt(double x, double y, double z) {
        EntityTNTPrimed tnt = new EntityTNTPrimed(ClientHarness.mc.theWorld);
        tnt.setPosition(x, y, z);
        ClientHarness.mc.theWorld.spawnEntityInWorld(tnt);
        return tnt;
    }

    private static String lastChat() {
        List<String> chat = ClientHarness.chat();
        // Throws if the chat is empty; the tests call it only after something has printed.
        return chat.get(chat.size() - 1);
    }

    @Test
    public void breadCrumbsFollowEachTntAsOneTrail() {
        EntityTNTPrimed tnt = tnt(0.5, 80, 0.5);
        // The history is keyed by WrappedInt of the entity id and 0, which is how the trail is
        // looked up below.
        Map<WrappedInt, List<OrbitVec3>> history = CannonEntityManager.instance.tntHistory;
        for (int i = 0; i < 3; i++) {
            tnt.setPosition(0.5 + i, 80 - i, 0.5);
            tick(TickEvent.Phase.START);
        }
        // one trail for the entity id: the first point, then per move two corner points and the point
        List<OrbitVec3> trail = history.get(new WrappedInt(tnt.getEntityId(), 0));
        assertEquals(1 + 2 * 3, trail.size());
        assertEquals(new OrbitVec3(1.5, 79, 0.5), trail.get(2));
        frame();
        // Removed so the TNT does not feed trails or other modules in later tests sharing the
        // world.
        ClientHarness.mc.theWorld.loadedEntityList.remove(tnt);
    }

    @Test
    public void explosionPacketsBecomeBoxesUntilTheirTimeout() {
        // Called as the mixin would call it on receiving the packet: an explosion at 3, 60, 4 with
        // strength 4.
        new NetHandlerPlayClientHook().explosionPatch(new S27PacketExplosion(3, 60, 4, 4F), new CallbackInfo());
        Map<Vec3, Long> explosions = CannonEntityManager.instance.explosionPositions;
        assertTrue(explosions.keySet().stream().anyMatch(v -> v.xCoord == 3 && v.yCoord == 60 && v.zCoord == 4));
        frame();
        // older than the 12 s timeout: dropped on the next tick
        explosions.replaceAll((v, time) -> time - 13000);
        // The START tick is where the timeout is checked, going by this test.
        tick(TickEvent.Phase.START);
        assertTrue(explosions.isEmpty());
    }

    @Test
    public void cannonReplayRecordsViewsAndStepsFrames() {
        CannonReplay replay = ClientHarness.modules().getModule(CannonReplay.class);
        EntityTNTPrimed tnt = tnt(10, 70, 10);
        // R is the startKeybind written in start, so recording begins and a chat line and the HUD
        // text confirm it.
        key(Keyboard.KEY_R);
        assertTrue(lastChat(), ClientHarness.chat().contains("\u00a77(\u00a79ValdeLin\u00a77) Started recording entities"));
        assertTrue(ClientHarness.renderHud().contains("Recording Replay"));
        // Three full ticks with the TNT at y 70, 71 and 72 give a recording of 3 ticks.
        for (int i = 0; i < 3; i++) {
            tnt.setPosition(10, 70 + i, 10);
            tick(TickEvent.Phase.START);
            tick(TickEvent.Phase.END);
        }
        // T stops recording and opens the recording at tick 1.
        key(Keyboard.KEY_T);
        assertTrue(ClientHarness.chat().contains("\u00a77(\u00a79ValdeLin\u00a77) You are now viewing tick 1 of your recording"));
        // Two U presses move from tick 1 to 2 to 3; the third press below is refused because 3 is
        // the last.
        key(Keyboard.KEY_U);
        key(Keyboard.KEY_U);
        assertTrue(ClientHarness.chat().contains("\u00a77(\u00a79ValdeLin\u00a77) Went foward a tick, now at tick 3/3"));
        key(Keyboard.KEY_U);
        assertTrue(ClientHarness.chat().contains("\u00a77(\u00a79ValdeLin\u00a77) Cant go forward a tick, already at tick 3/3"));
        key(Keyboard.KEY_I);
        List<String> hud = ClientHarness.renderHud();
        assertTrue(hud.toString(), hud.contains("Viewing Replay") && hud.contains("Viewing Tick 2/3"));
        // the frame draws the copies recorded at the second tick
        ClientHarness.mc.getRenderManager().rendered.clear();
        frame();
        List<Entity> drawn = ClientHarness.mc.getRenderManager().rendered;
        assertEquals(1, drawn.size());
        // The drawn entity is a copy, not the live TNT, at y 71: the position 70 + 1 held at the
        // second recorded tick.
        assertTrue(drawn.get(0) != tnt && drawn.get(0).posY == 71);
        // Y stops viewing and clears the recording, so the tick count drops to 0.
        key(Keyboard.KEY_Y);
        assertFalse(replay.isViewing());
        assertEquals(0, replay.getTickSize());
        ClientHarness.mc.theWorld.loadedEntityList.remove(tnt);
    }

    @Test
    public void patchCrumbsMarkWhereTntLandsOnSand() {
        EntityTNTPrimed tnt = tnt(40.5, 70, 60.5);
        // Positive z motion gives the landing a NORTH/SOUTH direction, which is what makes the
        // beam run along z.
        tnt.motionZ = 0.5;
        // No block below yet, so no crumb is made.
        tick(TickEvent.Phase.END);
        assertNull(PatchCrumbsD.currentCrumb);
        // Sand right below the TNT's block at 40, 70, 60 gives the landing spot.
        ClientHarness.mc.theWorld.setBlockState(new BlockPos(40, 69, 60), Blocks.sand.getDefaultState());
        tick(TickEvent.Phase.END);
        // 40 is the block of x 40.5.
        assertEquals(40, PatchCrumbsD.currentCrumb.posX);
        ClientHarness.mc.fontRendererObj.drawn.clear();
        DanLineRenderEvent e = frame();
        // the shot box on the block and, for NORTH/SOUTH, a beam 400 blocks along z
        List<Box> shot = boxes(e, 0x00ffff);
        // A one-block box on the TNT's block, drawn in the shot box colour from the config.
        assertEquals(new Box(40, 70, 60, 41, 71, 61), shot.get(0));
        List<Box> beam = boxes(e, java.awt.Color.RED.getRGB());
        // The tolerance is 0, so the beam's z extent must be exactly 400.
        assertEquals(400, beam.get(0).maxZ - beam.get(0).minZ, 0);
        assertTrue(ClientHarness.mc.fontRendererObj.drawn.contains("X: \u00a7f40"));
        ClientHarness.mc.theWorld.loadedEntityList.remove(tnt);
        // These statics outlive the test and would leave a crumb in later frames.
        PatchCrumbsD.wallCoords.clear();
        PatchCrumbsD.currentCrumb = null;
    }

    @Test
    public void minecadiaReadsChatLoreAndArmor() throws Exception {
        // soul mode from chat, shown with an emerald in the inventory
        MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent((byte) 0, new ChatComponentText(
                "Enchants > You have enabled Soul Mode! Your active Soul enchants will now start procing.")));
        // The emerald in slot 20 is what the overlay shows next to the soul mode line.
        ClientHarness.mc.thePlayer.inventory.mainInventory[20] = new ItemStack(Items.emerald);
        ClientHarness.mc.fontRendererObj.drawn.clear();
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(new RenderGameOverlayEvent(1F, new ScaledResolution(ClientHarness.mc)),
                RenderGameOverlayEvent.ElementType.TEXT));
        assertTrue(ClientHarness.mc.fontRendererObj.drawn.contains("\u00a7f\u00a7lSoul Mode: \u00a7a\u00a7lEnabled"));

        // pets from their lore: "2-3 minutes" at level 50 is 150 s, "30-60 seconds" at level 100 is 60 s
        Minecadia.pets.clear();
        ClientHarness.mc.thePlayer.inventory.mainInventory[0] = item(Items.skull, "\u00a76Wolf [Level 50]", "\u00a77Cooldown: 2-3 minutes");
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent(ClientHarness.mc.thePlayer, PlayerInteractEvent.Action.RIGHT_CLICK_AIR, null, null, ClientHarness.mc.theWorld));
        ClientHarness.mc.thePlayer.inventory.mainInventory[0] = item(Items.skull, "\u00a76Bat [Level 100]", "\u00a77Cooldown: 30-60 seconds");
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent(ClientHarness.mc.thePlayer, PlayerInteractEvent.Action.RIGHT_CLICK_AIR, null, null, ClientHarness.mc.theWorld));
        assertEquals(150, Minecadia.pets.get("\"Wolf").levelCD);
        // the HUD shows each with its time left; an expired one drops out
        List<String> hud = ClientHarness.renderHud();
        // Either value is accepted because a tenth of a second may pass between the right-click
        // and the render.
        assertTrue(hud.toString(), hud.contains("150.0") || hud.contains("149.9"));
        assertTrue(hud.toString(), hud.contains("60.0") || hud.contains("59.9"));
        // A cdEndMS in the past expires the Bat, and the next HUD render drops it, leaving only
        // the Wolf.
        Minecadia.pets.get("\"Bat").cdEndMS = System.currentTimeMillis() - 1;
        ClientHarness.renderHud();
        assertEquals(1, Minecadia.pets.size());

        // the armor set on the name tag
        ClientHarness.mc.thePlayer.inventory.armorInventory[2] = item(Items.emerald, "Chestplate", "\u00a7aSlither in, slither out! It's what a");
        PlayerEvent.NameFormat name = new PlayerEvent.NameFormat(ClientHarness.mc.thePlayer, "Bob");
        MinecraftForge.EVENT_BUS.post(name);
        // The module prefixes the set's tag to the name given in the NameFormat event.
        assertEquals("\u00a78[\u00a7a\u00a7lSerpent\u00a78] \u00a7fBob", name.displayname);
    }

    @Test
    public void minecadiaDrawsTheActiveRallyPointInItsColour() {
        // as FRally.process sets it from the chat
        FRally.rallyPoint.set(100, 64, -200);
        // last is set to now so the rally point counts as current when the frame is drawn.
        FRally.last.set(System.currentTimeMillis());
        FRally.active.set(true);
        // The player stands 30 blocks from the point along z (-170 minus -200), shown as [30m] in
        // the label.
        ClientHarness.mc.thePlayer.setPosition(100, 64, -170);
        ClientHarness.mc.fontRendererObj.drawn.clear();
        frame();
        String label = "F Rally \u00a7f[30m]";
        assertTrue(ClientHarness.mc.fontRendererObj.drawn.contains(label));
        // The mask drops the alpha byte before comparing with the configured colour 0x00ff80.
        assertEquals(0x00ff80, ClientHarness.mc.fontRendererObj.colors.get(label) & 0xFFFFFF);
        // Clearing the rally point means the next frame draws no label.
        FRally.clear();
        ClientHarness.mc.fontRendererObj.drawn.clear();
        frame();
        assertFalse(ClientHarness.mc.fontRendererObj.drawn.contains(label));
    }

    /**
     * Builds the display compound that names and lore are read from: a Name string and a Lore list
     * holding one line.
     */
    private static ItemStack item(Item item, String name, String lore) {
        NBTTagList loreList = new NBTTagList();
        loreList.appendTag(new NBTTagString(lore));
        NBTTagCompound display = new NBTTagCompound();
        display.setString("Name", name);
        display.setTag("Lore", loreList);
        NBTTagCompound tag = new NBTTagCompound();
        tag.setTag("display", display);
        ItemStack stack = new ItemStack(item);
        stack.setTagCompound(tag);
        return stack;
    }

    @Test
    public void dispenserCheckOutlinesLookedAtDispensers() {
        BlockPos pos = new BlockPos(-20, 65, -20);
        ClientHarness.mc.theWorld.setBlockState(pos, Blocks.dispenser.getDefaultState());
        // The open container holds 64 TNT, as if the dispenser's window were open while looking at
        // it.
        ContainerDispenser container = new ContainerDispenser();
        container.slots.add(new ItemStack(Item.getItemFromBlock(Blocks.tnt), 64));
        ClientHarness.mc.thePlayer.openContainer = container;
        ClientHarness.mc.objectMouseOver = new MovingObjectPosition(new Vec3(-20, 65, -20), EnumFacing.UP, pos);
        tick(TickEvent.Phase.START);
        tick(TickEvent.Phase.START);
        // The expected box is the whole block at pos, in green 0x00ff00.
        assertEquals(new Box(-20, 65, -20, -19, 66, -19), boxes(frame(), 0x00ff00).get(0));
        // disabling stops listening and drops what it saw
        DispenserCheck check = ClientHarness.modules().getModule(DispenserCheck.class);
        check.setEnabled(false);
        assertTrue(boxes(frame(), 0x00ff00).isEmpty());
        check.setEnabled(true);
        // Reset so later tests see no looked-at block and only the player's own inventory
        // container.
        ClientHarness.mc.objectMouseOver = null;
        ClientHarness.mc.thePlayer.openContainer = ClientHarness.mc.thePlayer.inventoryContainer;
    }

    @Test
    public void floatFinderTracesFromTheSelectedStair() throws Exception {
        BlockPos stair = new BlockPos(200, 64, 200);
        ClientHarness.mc.theWorld.setBlockState(stair, Blocks.oak_stairs.getDefaultState().withProperty(BlockStairs.FACING, EnumFacing.WEST));
        // straight up from the block east of the stair until y 69, then west until x 198
        ClientHarness.mc.theWorld.setBlockState(new BlockPos(201, 69, 200), Blocks.stone.getDefaultState());
        ClientHarness.mc.theWorld.setBlockState(new BlockPos(198, 68, 200), Blocks.stone.getDefaultState());
        ClientHarness.mc.objectMouseOver = new MovingObjectPosition(new Vec3(200, 64, 200), EnumFacing.UP, stair);
        // F selects the stair that objectMouseOver points at.
        key(Keyboard.KEY_F);
        assertEquals("\u00a77(\u00a79ValdeLin\u00a77) Stair Selected!", lastChat());
        key(Keyboard.KEY_G);
        List<String> chat = ClientHarness.chat();
        // The float message is second to last because another chat line follows it.
        assertEquals("\u00a77(\u00a79ValdeLin\u00a77) Current Float: X: 199 Y:68", chat.get(chat.size() - 2));
        // The world pass draws with depth testing; the float's lines leave it on for what follows
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        frame();
        // Drawing the float must not leave depth testing disabled.
        assertTrue(GL11.glIsEnabled(GL11.GL_DEPTH_TEST));
        // "Recalculate on change" off: a tick traces nothing, though the float changed
        ClientHarness.mc.theWorld.setBlockState(new BlockPos(199, 68, 200), Blocks.stone.getDefaultState());
        int lines = ClientHarness.chat().size();
        tick(TickEvent.Phase.START);
        assertEquals(lines, ClientHarness.chat().size());
        // on, a tick after leaving the world traces nothing, and one in the world traces it
        java.lang.reflect.Field recalculate = FloatFinder.class.getDeclaredField("recalculate");
        recalculate.setAccessible(true);
        recalculate.set(ClientHarness.modules().getModule(FloatFinder.class), true);
        net.minecraft.world.World world = ClientHarness.mc.theWorld;
        // With no world, the tick must trace nothing and must not fail; the world is put back
        // right after.
        ClientHarness.mc.theWorld = null;
        tick(TickEvent.Phase.START);
        ClientHarness.mc.theWorld = world;
        tick(TickEvent.Phase.START);
        // Stone now at 199, 68 moves the traced float from X 199 to X 200.
        assertEquals("\u00a77(\u00a79ValdeLin\u00a77) Current Float: X: 200 Y:68", lastChat());
        recalculate.set(ClientHarness.modules().getModule(FloatFinder.class), false);
        // a broken stair has no facing: the float is traced straight up
        ClientHarness.mc.theWorld.setBlockState(stair, Blocks.air.getDefaultState());
        key(Keyboard.KEY_G);
        // Without the stair's facing, the message reports Z instead of X.
        assertEquals("\u00a77(\u00a79ValdeLin\u00a77) Current Float: Z: 200 Y:68", ClientHarness.chat().get(ClientHarness.chat().size() - 2));
        ClientHarness.mc.objectMouseOver = null;
    }

    @Test
    public void pathDrawsALineWhereThePlayerLooks() {
        ClientHarness.mc.thePlayer.setPosition(5, 70, 7);
        // Yaw 90 faces along the x axis, so the line runs 2000 blocks each way from x 5 at y 70, z
        // 7: from -1995 to 2005.
        ClientHarness.mc.thePlayer.rotationYaw = 90;
        key(Keyboard.KEY_P);
        DanLineRenderEvent e = frame();
        Pair<Position, Position> line = e.batches.stream().filter(b -> b.line != null).findFirst().get().line.lines.get(0);
        assertEquals(new Position(-1995, 70, 7), line.first);
        assertEquals(new Position(2005, 70, 7), line.second);
    }

    @Test
    public void raidingSoundsMutesExplosionsNearDispensers() {
        BlockPos pos = new BlockPos(500, 60, 500);
        ClientHarness.mc.theWorld.setBlockState(pos, Blocks.dispenser.getDefaultState());
        // The tile entity together with the START tick lets the module register the dispenser
        // before any sound is checked.
        ClientHarness.mc.theWorld.setTileEntity(pos, new TileEntity());
        tick(TickEvent.Phase.START);
        CallbackInfo near = new CallbackInfo(), far = new CallbackInfo(), other = new CallbackInfo();
        WorldHook hook = new WorldHook();
        // near is 5 and 10 blocks off the dispenser, far is about 200 away, and other has a
        // different sound name, so only near is muted.
        hook.explosionSound(505, 60, 510, "random.explode", 4F, 1F, false, near);
        hook.explosionSound(700, 60, 700, "random.explode", 4F, 1F, false, far);
        hook.explosionSound(505, 60, 510, "random.click", 1F, 1F, false, other);
        assertTrue(near.isCancelled());
        assertFalse(far.isCancelled() || other.isCancelled());
        // Once the module is disabled, the same nearby explosion must pass through.
        ClientHarness.modules().getModule(RaidingSounds.class).setEnabled(false);
        CallbackInfo off = new CallbackInfo();
        hook.explosionSound(505, 60, 510, "random.explode", 4F, 1F, false, off);
        assertFalse(off.isCancelled());
        ClientHarness.modules().getModule(RaidingSounds.class).setEnabled(true);
    }

    @Test
    public void bestAdjustFindsTheShotFromTheSelectedBox() {
        // a wall two blocks thick along z at y 11, x 301 to 303
        for (int x = 301; x <= 303; x++) {
            for (int z = 302; z <= 303; z++) {
                ClientHarness.mc.theWorld.setBlockState(new BlockPos(x, 11, z), Blocks.obsidian.getDefaultState());
            }
        }
        // The first corner is 300, 11, 300 and the second 304, 10, 308, so the box spans the wall.
        ClientHarness.mc.thePlayer.setPosition(300, 11, 300);
        key(Keyboard.KEY_B);
        assertEquals("\u00a77(\u00a79ValdeLin\u00a77) Position 1 set to 300, 11, 300", lastChat());
        ClientHarness.mc.thePlayer.setPosition(304, 10, 308);
        key(Keyboard.KEY_B);
        key(Keyboard.KEY_N);
        List<Box> found = boxes(frame(), 0xff00ff);
        assertEquals(1, found.size());
        // The found shot lies on the wall: x from 301 to 303 at y 11.
        assertTrue(found.get(0).minX >= 301 && found.get(0).minX <= 303 && found.get(0).minY == 11);
        // both positions at one height find the same shot
        BestAdjustModule adjust = ClientHarness.modules().getModule(BestAdjustModule.class);
        findAdjust(adjust, 304, 11, 308);
        assertEquals(found, boxes(frame(), 0xff00ff));
        // a box over 8000 blocks across and high is not scanned
        findAdjust(adjust, 500, 60, 308);
        assertNull(adjust.adjustPair);
    }

    /** A fresh find adjust on the box from 300, 11, 300 to the given corner, both set by key. */
    private static void findAdjust(BestAdjustModule adjust, double x, double y, double z) {
        // Cleared so a pair left by an earlier find cannot satisfy the assertions.
        adjust.adjustPair = null;
        ClientHarness.mc.thePlayer.setPosition(300, 11, 300);
        key(Keyboard.KEY_B);
        ClientHarness.mc.thePlayer.setPosition(x, y, z);
        key(Keyboard.KEY_B);
        key(Keyboard.KEY_N);
    }
}
