/*
 * Checks the schematic features and Path's move on a running client. The start writes settings for
 * the printer, arrowKeys, schemRenderSettings and path modules, boots the harness with a window,
 * and creates one Robot for real mouse and key input. Helpers write .schematic files as gzipped
 * NBT and pump frames (tick, draw the open screen, swap). Other helpers walk a CustomGui's
 * component tree through reflection to find its labels, and click or tap with enough frames and
 * sleeps that the client sees press and release in separate ticks. The tests share
 * ClientProxy.schematic, the world and module state, and several put back what they change.
 */
package com.valdelin.valdelin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.github.galroren.core.handler.DelayedGuiDisplayTicker;
import com.github.galroren.schematica.Schematica;
import com.github.galroren.schematica.client.printer.SchematicPrinter;
import com.github.galroren.schematica.client.printer.nbtsync.NBTSyncSign;
import com.github.galroren.schematica.client.renderer.RenderSchematic;
import com.github.galroren.schematica.client.renderer.SchematicRenderCache;
import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.handler.ConfigurationHandler;
import com.github.galroren.schematica.proxy.ClientProxy;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.module.schematic.Printer;
import com.valdelin.valdelin.module.schematic.SchemRenderSettings;

import LORVANIA.SchemGui;

import gui.CustomGui;
import gui.components.Component;
import gui.components.LabelComponent;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.block.Block;
import net.minecraft.block.BlockStairs;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagByteArray;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagShort;
import net.minecraft.network.play.client.C12PacketUpdateSign;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

/** The schematic features (and Path's move), from the start with its config files. */
public class SchematicTest {
    private static final net.minecraft.client.Minecraft mc = ClientHarness.mc;
    /**
     * Every config string starts with this prefix and appends its remaining fields and the closing
     * brace.
     */
    private static final String ON = "{\"enabled\": true, ";
    /**
     * Created only after the window opens; every click and key tap goes through this one Robot.
     */
    private static Robot robot;

    @BeforeClass
    public static void startClient() throws Exception {
        FileUtils.deleteDirectory(new File("config"));
        // slot1 on and slot3 off reappear as indices 0 and 2 of the swap slot array checked in the
        // printer test.
        ClientHarness.writeConfig("printer", ON + "\"slot1\": true, \"slot3\": false}");
        // The four arrow keys become the move bindings that press() taps with the matching AWT key
        // codes.
        ClientHarness.writeConfig("arrowKeys", ON + "\"moveForwardKeybind\": {\"keyBind\": " + Keyboard.KEY_UP + "}, \"moveBackwardKeybind\": {\"keyBind\": "
                + Keyboard.KEY_DOWN + "}, \"moveRightKeybind\": {\"keyBind\": " + Keyboard.KEY_RIGHT + "}, \"moveLeftKeybind\": {\"keyBind\": " + Keyboard.KEY_LEFT + "}}");
        // badBlockColor 255 is read back in the settings test. With doMissingBlock off, the
        // missing-block colour falls back.
        ClientHarness.writeConfig("schemRenderSettings", ON + "\"renderInWater\": true, \"doMissingBlock\": false, \"badBlockColor\": 255}");
        // P and M are pressed in the path test, first to create the line and then to move the
        // schematic onto it.
        ClientHarness.writeConfig("path", ON + "\"createPath\": {\"keyBind\": " + Keyboard.KEY_P + "}, \"moveSchem\": {\"keyBind\": " + Keyboard.KEY_M + "}}");
        ClientHarness.start(true);
        ClientHarness.openWindow();
        robot = new Robot();
        // The pointer starts inside the window so later Robot input reaches the Display.
        robot.mouseMove(Display.getX() + 400, Display.getY() + 240);
    }

    /** A .schematic file: gzipped NBT with the size and one block id and metadata byte per block. */
    private static void writeSchematic(File file, int width, int height, int length, Block[] blocks, byte[] data) throws Exception {
        NBTTagCompound tag = new NBTTagCompound();
        tag.setTag("Width", new NBTTagShort((short) width));
        tag.setTag("Height", new NBTTagShort((short) height));
        tag.setTag("Length", new NBTTagShort((short) length));
        tag.setString("Materials", "Alpha");
        // Ids and data run x fastest, then z, then y: index = (y × length + z) × width + x. For a
        // 2 × 2 × 3 schematic, (1, 1, 2) is (1 × 3 + 2) × 2 + 1 = 11.
        byte[] ids = new byte[blocks.length];
        for (int i = 0; i < ids.length; i++) {
            // A null entry is written as air.
            ids[i] = (byte) Block.getIdFromBlock(blocks[i] == null ? Blocks.air : blocks[i]);
        }
        tag.setTag("Blocks", new NBTTagByteArray(ids));
        // The data array must have one byte per block, in the same order as the ids.
        tag.setTag("Data", new NBTTagByteArray(data));
        // Parent folders are created so a schematic can be written into a subfolder such as
        // towers.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            CompressedStreamTools.writeCompressed(tag, out);
        }
    }

    private static void frames(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            ClientHarness.tick();
            GuiScreen screen = mc.currentScreen;
            if (screen != null) {
                // GUI coordinates run from the top, while LWJGL's mouse y runs from the bottom, so
                // y is flipped before drawing.
                screen.drawScreen(Mouse.getX(), Display.getHeight() - Mouse.getY(), 1.0F);
            }
            // Swapping also pumps window input, so Robot events reach the client between frames.
            Display.update();
            Thread.sleep(15);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<LabelComponent> labels(CustomGui gui) throws Exception {
        // getComponents is not public and is reached by reflection. It returns an array of
        // component lists, each walked here.
        Method getComponents = CustomGui.class.getDeclaredMethod("getComponents");
        getComponents.setAccessible(true);
        List<Component> all = new ArrayList<>();
        for (LinkedList<Component> list : (LinkedList<Component>[]) getComponents.invoke(gui)) {
            list.forEach(component -> addTree(component, all));
        }
        // Labels come out in depth-first order, parents before children, which is the order the
        // tests index.
        return all.stream().filter(LabelComponent.class::isInstance).map(LabelComponent.class::cast).collect(Collectors.toList());
    }

    private static void addTree(Component component, List<Component> all) {
        all.add(component);
        component.children.forEach(child -> addTree(child, all));
    }

    @Test
    public void schemGuiOpensByKeyListsTheFolderAndLoadsTheClickedSchematic() throws Exception {
        File dir = ConfigurationHandler.schematicDirectory;
        FileUtils.deleteDirectory(dir);
        // 2 wide, 2 high, 3 long: stone at (0, 0, 0), obsidian at (1, 1, 2)
        Block[] blocks = new Block[12];
        blocks[0] = Blocks.stone;
        blocks[11] = Blocks.obsidian;
        // The cannon file holds 12 blocks, so index 0 is (0, 0, 0) and index 11 is (1, 1, 2) by
        // the order in writeSchematic.
        writeSchematic(new File(dir, "cannon.schematic"), 2, 2, 3, blocks, new byte[12]);
        writeSchematic(new File(dir, "towers/tower.schematic"), 1, 1, 1, new Block[] {Blocks.stone}, new byte[1]);
        Files.write(new File(dir, "broken.schematic").toPath(), "not nbt".getBytes());
        // Clearing the loaded schematic lets the test tell when the click's load has finished.
        ClientProxy.schematic = null;
        // The schematic is placed at the floored player position, (100, 64, −21), as checked
        // below.
        mc.thePlayer.setPosition(100.5, 64, -20.5);

        // Divide is not in the settings written at start, so this press relies on the GUI's own
        // binding.
        Manager.getManager(KeyBindManager.class).keyPressed(Keyboard.KEY_DIVIDE);
        assertTrue(mc.currentScreen instanceof SchemGui);
        // A few frames let the GUI lay out its labels so each has a region to click.
        frames(3);
        // The folder, then the files; a file that is not NBT is left out
        List<LabelComponent> labels = labels((CustomGui) mc.currentScreen);
        assertEquals(Arrays.asList("towers", "cannon.schematic"), labels.stream().map(l -> l.text).collect(Collectors.toList()));
        // A folder opens in the list, and ".." goes back up to the schematic folder
        click(labels.get(0));
        assertEquals(Arrays.asList("..", "tower.schematic"), labels((CustomGui) mc.currentScreen).stream().map(l -> l.text).collect(Collectors.toList()));
        // After the folder opened, label 0 is "..", which returns to the schematic folder.
        click(labels((CustomGui) mc.currentScreen).get(0));
        labels = labels((CustomGui) mc.currentScreen);
        assertEquals(Arrays.asList("towers", "cannon.schematic"), labels.stream().map(l -> l.text).collect(Collectors.toList()));

        // The refresh count is taken before loading so exactly one refresh can be asserted for the
        // load.
        int refreshes = RenderSchematic.INSTANCE.refreshes;
        click(labels.get(1));
        // Clicking a file closes the GUI at once.
        assertNull(mc.currentScreen);
        // Loading can finish after the click returns, so the test waits up to 100 × 20 ms for the
        // schematic to appear.
        for (int i = 0; i < 100 && ClientProxy.schematic == null; i++) {
            Thread.sleep(20);
        }
        SchematicWorld schematic = ClientProxy.schematic;
        assertEquals(Arrays.asList(2, 2, 3), Arrays.asList(schematic.getWidth(), schematic.getHeight(), schematic.getLength()));
        assertSame(Blocks.stone, schematic.getBlockState(new BlockPos(0, 0, 0)).getBlock());
        assertSame(Blocks.obsidian, schematic.getBlockState(new BlockPos(1, 1, 2)).getBlock());
        assertSame(Blocks.air, schematic.getBlockState(new BlockPos(1, 0, 0)).getBlock());
        // Floors 100.5 to 100 and −20.5 to −21.
        assertEquals(new BlockPos(100, 64, -21), new BlockPos(schematic.position));
        assertEquals(refreshes + 1, RenderSchematic.INSTANCE.refreshes);
    }

    private static void click(Component label) throws Exception {
        // The label's region centre is offset by the window's screen position, because Robot moves
        // in screen coordinates.
        robot.mouseMove(Display.getX() + Math.round(label.region.getCenter().x), Display.getY() + Math.round(label.region.getCenter().y));
        // Frames run before, between and after the press and release so hover, press and release
        // reach the GUI in separate ticks.
        frames(4);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        frames(3);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        frames(3);
    }

    /** A tap as a person taps: the release comes 120 ms after the press, in a later tick. */
    private static void press(int awtKey) throws Exception {
        // The sleep before each tick gives the AWT event time to reach the Display's input queue.
        robot.keyPress(awtKey);
        Thread.sleep(30);
        ClientHarness.tick();
        Thread.sleep(120);
        robot.keyRelease(awtKey);
        Thread.sleep(30);
        ClientHarness.tick();
    }

    @Test
    public void arrowKeysMoveTheSchematicRelativeToTheFacingAndRefreshIt() throws Exception {
        // A fresh 1 × 1 × 1 schematic starts at the origin, so each move shows directly in its
        // position.
        ClientProxy.schematic = new SchematicWorld(1, 1, 1);
        int refreshes = RenderSchematic.INSTANCE.refreshes;
        mc.thePlayer.rotationYaw = 180; // north
        mc.thePlayer.setSneaking(false);
        press(KeyEvent.VK_UP);
        // Facing north, forward is z − 1 and right is x + 1, giving (1, 0, −1).
        press(KeyEvent.VK_RIGHT);
        assertEquals(new BlockPos(1, 0, -1), new BlockPos(ClientProxy.schematic.position));
        mc.thePlayer.rotationYaw = -90; // east
        // Facing east, right is z + 1 and back is x − 1, bringing the schematic back to (0, 0, 0).
        press(KeyEvent.VK_RIGHT);
        press(KeyEvent.VK_DOWN);
        assertEquals(new BlockPos(0, 0, 0), new BlockPos(ClientProxy.schematic.position));
        // Sneaking, forward and backward go up and down
        mc.thePlayer.setSneaking(true);
        press(KeyEvent.VK_UP);
        press(KeyEvent.VK_UP);
        press(KeyEvent.VK_DOWN);
        mc.thePlayer.setSneaking(false);
        // While sneaking, two ups and one down give a net y of +1.
        assertEquals(new BlockPos(0, 1, 0), new BlockPos(ClientProxy.schematic.position));
        // Seven taps in all, one refresh for each move.
        assertEquals(refreshes + 7, RenderSchematic.INSTANCE.refreshes);
    }

    @Test
    public void printerSwitchesPrintingAndItsSlotsReachTheSwapSlots() {
        Printer printer = ClientHarness.modules().getModule(Printer.class);
        // The printer was enabled from its settings at start, so printing is already on.
        assertTrue(SchematicPrinter.INSTANCE.isPrinting());
        // Nine entries, one per hotbar slot. Index 0 is on from slot1, indices 1 and 2 are off,
        // and the rest are on.
        assertArrayEquals(new boolean[] {true, false, false, true, true, true, true, true, true}, ConfigurationHandler.swapSlots);
        // The queue holds the indices of the enabled slots, in order.
        assertEquals(Arrays.asList(0, 3, 4, 5, 6, 7, 8), new ArrayList<>(ConfigurationHandler.swapSlotsQueue));
        printer.setEnabled(false);
        assertFalse(SchematicPrinter.INSTANCE.isPrinting());
        // The slot is read when the module is enabled, so setting slot2 and then enabling again
        // turns index 1 on.
        printer.slot2 = true;
        printer.setEnabled(true);
        assertTrue(SchematicPrinter.INSTANCE.isPrinting());
        assertTrue(ConfigurationHandler.swapSlots[1]);
    }

    @Test
    public void renderSettingsGiveTheOverlayColoursWhileEnabled() {
        SchemRenderSettings settings = ClientHarness.modules().getModule(SchemRenderSettings.class);
        assertEquals(255, SchemRenderSettings.getBadBlockColor());
        // Unlike the bad-block colour, this one keeps its value because its own toggle is off.
        assertEquals(0x00BFFF, SchemRenderSettings.getMissingBlockColor()); // its own toggle is off
        assertEquals(0xBF00BF, SchemRenderSettings.getAirBlockColor());
        assertTrue(SchemRenderSettings.renderInWater());
        settings.setEnabled(false);
        // While disabled, the getters give fixed colours and water rendering is off, whatever the
        // settings say.
        assertEquals(0xFF0000, SchemRenderSettings.getBadBlockColor());
        assertFalse(SchemRenderSettings.renderInWater());
        // Re-enabled so later tests see the configured settings again.
        settings.setEnabled(true);
    }

    @Test
    public void renderCacheHidesSchematicBlocksWhereTheWorldHasOneAndOverWaterPerSetting() {
        SchematicWorld schematic = new SchematicWorld(1, 1, 4);
        for (int z = 0; z < 4; z++) {
            schematic.setBlockState(new BlockPos(0, 0, z), Blocks.stone.getDefaultState());
        }
        // With the schematic at (5, 64, 5), schematic z 0 to 3 sits over world z 5 to 8.
        schematic.position.blockX = 5;
        schematic.position.blockY = 64;
        schematic.position.blockZ = 5;
        ClientProxy.schematic = schematic;
        // Obsidian fills world (5, 64, 5). World z 6 stays empty, z 7 holds water and z 8 holds
        // dirt, which is added to the extra air list below.
        mc.theWorld.setBlockState(new BlockPos(5, 64, 5), Blocks.obsidian.getDefaultState());
        mc.theWorld.setBlockState(new BlockPos(5, 64, 7), Blocks.water.getDefaultState());
        mc.theWorld.setBlockState(new BlockPos(5, 64, 8), Blocks.dirt.getDefaultState());
        ConfigurationHandler.extraAirBlockList.add(Blocks.dirt);
        // As a render chunk of the schematic builds it: positions are the schematic's own
        SchematicRenderCache cache = new SchematicRenderCache(schematic, new BlockPos(0, 0, 0), new BlockPos(15, 15, 15), 1);
        assertSame(Blocks.air, cache.getBlockState(new BlockPos(0, 0, 0)).getBlock()); // placed already
        assertSame(Blocks.stone, cache.getBlockState(new BlockPos(0, 0, 1)).getBlock()); // missing
        assertSame(Blocks.stone, cache.getBlockState(new BlockPos(0, 0, 2)).getBlock()); // water, shown
        assertSame(Blocks.stone, cache.getBlockState(new BlockPos(0, 0, 3)).getBlock()); // extra air block
        // Disabling the settings turns off water rendering, so the stone over water is hidden.
        ClientHarness.modules().getModule(SchemRenderSettings.class).setEnabled(false);
        assertSame(Blocks.air, cache.getBlockState(new BlockPos(0, 0, 2)).getBlock());
        ClientHarness.modules().getModule(SchemRenderSettings.class).setEnabled(true);
        // The extra air list is static and is emptied so dirt is not treated as air elsewhere.
        ConfigurationHandler.extraAirBlockList.clear();
    }

    @Test
    public void signSyncSendsAnUpdatePacketOnlyWhenTheTextDiffers() {
        SchematicWorld schematic = new SchematicWorld(1, 1, 1);
        TileEntitySign schematicSign = new TileEntitySign();
        schematicSign.signText[0] = new ChatComponentText("Raid");
        schematic.setTileEntity(new BlockPos(0, 0, 0), schematicSign);
        BlockPos realPos = new BlockPos(3, 70, 3);
        TileEntitySign worldSign = new TileEntitySign();
        mc.theWorld.setTileEntity(realPos, worldSign);
        // Sent packets are cleared so this test counts only its own packets.
        mc.thePlayer.sendQueue.sent.clear();

        // The texts differ, so execute returns true and sends one update packet for the world
        // position.
        assertTrue(new NBTSyncSign().execute(schematic, new BlockPos(0, 0, 0), mc.theWorld, realPos));
        C12PacketUpdateSign packet = (C12PacketUpdateSign) mc.thePlayer.sendQueue.sent.get(0);
        assertEquals(realPos, packet.getPosition());
        assertEquals("Raid", packet.getLines()[0].getUnformattedText());
        worldSign.signText[0] = new ChatComponentText("Raid");
        // Once the world sign holds the same text, execute returns false and sends nothing.
        assertFalse(new NBTSyncSign().execute(schematic, new BlockPos(0, 0, 0), mc.theWorld, realPos));
        assertFalse(new NBTSyncSign().execute(schematic, new BlockPos(0, 0, 0), mc.theWorld, new BlockPos(0, 0, 0))); // no sign there
        // Only the first call sent a packet.
        assertEquals(1, mc.thePlayer.sendQueue.sent.size());
    }

    @Test
    public void delayedGuiDisplayTickerOpensTheScreenAfterItsTicksOnce() {
        GuiScreen screen = new GuiScreen();
        mc.displayGuiScreen(null);
        // After two ticks the screen is still closed; the third tick opens it.
        DelayedGuiDisplayTicker.create(screen, 2);
        for (int i = 0; i < 2; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
        assertNull(mc.currentScreen);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertSame(screen, mc.currentScreen);
        mc.displayGuiScreen(null);
        // Once closed, a further tick does not open the screen again, so the ticker fires once.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertNull(mc.currentScreen);
    }

    @Test
    public void pathTurnsTheLoadedSchematicToItsLineAndMovesItsPillarOntoIt() throws Exception {
        // 3 wide, 2 high, 1 long: a stair facing north at (0, 0, 0), the obsidian pillar at (2, 1, 0)
        byte[] data = new byte[6];
        data[0] = 3;
        writeSchematic(new File(ConfigurationHandler.schematicDirectory, "pillar.schematic"), 3, 2, 1,
                new Block[] {Blocks.oak_stairs, null, null, null, null, Blocks.obsidian}, data);
        mc.thePlayer.setPosition(10, 64, 20);
        // The loader places the schematic at the player's block, (10, 64, 20).
        Schematica.proxy.loadSchematic(null, ConfigurationHandler.schematicDirectory, "pillar.schematic");
        assertEquals(new BlockPos(10, 64, 20), new BlockPos(ClientProxy.schematic.position));

        // A line south from where the player stands, level with the pillar, then the schematic moved onto it
        mc.thePlayer.setPosition(14, 65, 25);
        // Yaw 0 faces south, so the line created by P runs south from the player.
        mc.thePlayer.rotationYaw = 0;
        Manager.getManager(KeyBindManager.class).keyPressed(Keyboard.KEY_P);
        // The count is taken between P and M so the assertion measures only the move's refresh.
        int printerRefreshes = SchematicPrinter.INSTANCE.refreshes;
        Manager.getManager(KeyBindManager.class).keyPressed(Keyboard.KEY_M);
        SchematicWorld schematic = ClientProxy.schematic;
        // Turned once: the stair now faces east (the south line's stair), the pillar at (0, 1, 2)
        assertEquals(Arrays.asList(1, 3), Arrays.asList(schematic.getWidth(), schematic.getLength()));
        assertEquals(EnumFacing.EAST, schematic.getBlockState(new BlockPos(0, 0, 0)).getValue(BlockStairs.FACING));
        assertSame(Blocks.obsidian, schematic.getBlockState(new BlockPos(0, 1, 2)).getBlock());
        // The pillar stands on the line, beside the player
        assertEquals(new BlockPos(14, 65, 25), new BlockPos(schematic.position).add(0, 1, 2));
        // The move refreshes the printer exactly once.
        assertEquals(printerRefreshes + 1, SchematicPrinter.INSTANCE.refreshes);
    }
}
