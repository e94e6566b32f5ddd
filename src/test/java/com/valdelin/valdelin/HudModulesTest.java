/*
 * Checks the HUD modules by switching each one on through show(), feeding it input and comparing
 * the strings that ClientHarness.renderHud() returns for one frame. Input comes from fields set on
 * the world and player, Forge events posted on the bus, real mouse clicks from an AWT Robot, or
 * key presses through KeyBindManager. freshWorld() gives every test a new World with the player at
 * 0, 64, 0. hide() switches off every module that show() recorded, so a test's exact-list
 * assertions see only its own modules. Settings are changed by reflection through set(), so its
 * field names must match fields that the module class itself declares.
 */
package com.valdelin.valdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.handler.GroupHandler;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.mixins.hooks.NetHandlerPlayClientHook;
import com.valdelin.valdelin.module.hud.Armor;
import com.valdelin.valdelin.module.hud.CPS;
import com.valdelin.valdelin.module.hud.Clock;
import com.valdelin.valdelin.module.hud.ComboDisplay;
import com.valdelin.valdelin.module.hud.Compass;
import com.valdelin.valdelin.module.hud.Coordinates;
import com.valdelin.valdelin.module.hud.Direction;
import com.valdelin.valdelin.module.hud.EntityCount;
import com.valdelin.valdelin.module.hud.FactionDisplay;
import com.valdelin.valdelin.module.hud.MovementSpeed;
import com.valdelin.valdelin.module.hud.ObsidianCounter;
import com.valdelin.valdelin.module.hud.Ping;
import com.valdelin.valdelin.module.hud.PotionEffects;
import com.valdelin.valdelin.module.hud.Reach;
import com.valdelin.valdelin.module.hud.ResourcePack;
import com.valdelin.valdelin.module.hud.ServerIP;
import com.valdelin.valdelin.module.hud.StopWatch;
import com.valdelin.valdelin.module.hud.TPS;

import java.awt.Color;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.resources.ResourcePackRepository;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.S03PacketTimeUpdate;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import example.WovenPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The HUD modules, each switched on as the menu does and drawn through the HUD hook,
 * with its input set up in the stand-in world or posted on the event bus.
 */
public class HudModulesTest {
    /**
     * One client is shared by every test in the class, and tests change its world, player,
     * crosshair target and server data directly.
     */
    private static final net.minecraft.client.Minecraft mc = ClientHarness.mc;
    /**
     * Modules enabled by show(); hide() reads this list after each test to switch them off again.
     */
    private final List<OrbitModule> shown = new ArrayList<>();

    @BeforeClass
    public static void startClient() throws Exception {
        // Runs once before the first test: it starts the client with a server, then opens the
        // window that the Robot clicks in the CPS test land on.
        ClientHarness.startWithServer();
        ClientHarness.openWindow();
    }

    @Before
    public void freshWorld() {
        // Because each test gets a new world, entities spawned earlier are gone. The entity count
        // relies on this: only the player and the two TNT it spawns are counted.
        mc.theWorld = new World();
        mc.thePlayer = new WovenPlayer(mc.theWorld, "Player");
        mc.theWorld.spawnEntityInWorld(mc.thePlayer);
        mc.thePlayer.setPosition(0, 64, 0);
        // The crosshair target and server data are cleared because Combo, Reach and ServerIP read
        // them and would otherwise see a previous test's state.
        mc.objectMouseOver = null;
        mc.setServerData(null);
    }

    @After
    public void hide() {
        // Without this, modules enabled in one test would add lines to the next test's HUD and
        // break its exact-list checks.
        shown.forEach(module -> module.setEnabled(false));
    }

    /**
     * Looks the module up in the harness registry, enables it as the menu toggle would and records
     * it for hide(). It returns the same instance so that a test can change its settings.
     */
    private <T extends OrbitModule> T show(Class<T> type) {
        T module = ClientHarness.modules().getModule(type);
        module.setEnabled(true);
        shown.add(module);
        return module;
    }

    /** Changes a setting field, as the menu's setting components do. */
    private static void set(Object module, String field, Object value) throws Exception {
        // getDeclaredField sees only fields declared on the module's own class, not inherited
        // ones, so a wrong name throws NoSuchFieldException. setAccessible lets private settings
        // be written.
        Field f = module.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(module, value);
    }

    private static String drawn(String prefix) {
        // Renders one frame and returns the first line that starts with prefix, or null if there
        // is none; an empty prefix gives the first line drawn.
        return ClientHarness.renderHud().stream().filter(s -> s.startsWith(prefix)).findFirst().orElse(null);
    }

    @Test
    public void clockShowsTwelveOrTwentyFourHourTime() throws Exception {
        Clock clock = show(Clock.class);
        List<String> hud = ClientHarness.renderHud();
        // With the default setting, the first line must be a zero-padded hour from 01 to 12, then
        // minutes from 00 to 59, then a space and one word with no spaces.
        assertTrue(hud.toString(), hud.get(0).matches("(0[1-9]|1[0-2]):[0-5]\\d \\S+"));
        set(clock, "twentyFourHourClock", true);
        hud = ClientHarness.renderHud();
        // Once twentyFourHourClock is set, the line must equal the current time formatted as
        // HH:mm, with hours from 00 to 23.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), hud.get(0));
    }

    @Test
    public void cpsCountsLeftClicksOfTheLastSecond() throws Exception {
        show(CPS.class);
        Robot robot = new Robot();
        // Moves the pointer to 400, 240 from the window's corner so that the clicks land on the
        // client display.
        robot.mouseMove(Display.getX() + 400, Display.getY() + 240);
        // Three presses of BUTTON1 and one of BUTTON3; the expected 3 CPS shows that only the
        // BUTTON1 presses are counted.
        for (int button : new int[] {InputEvent.BUTTON1_DOWN_MASK, InputEvent.BUTTON3_DOWN_MASK, InputEvent.BUTTON1_DOWN_MASK, InputEvent.BUTTON1_DOWN_MASK}) {
            robot.mousePress(button);
            robot.mouseRelease(button);
        }
        // Twelve ticks 25 ms apart, about 300 ms in all, give the client time to take in the
        // clicks while staying well inside the one-second window.
        for (int i = 0; i < 12; i++) {
            Thread.sleep(25);
            ClientHarness.tick();
        }
        assertEquals("3 CPS", drawn(""));
        // After another 1.1 s every click is older than one second, so the count falls to 0.
        Thread.sleep(1100);
        assertEquals("0 CPS", drawn(""));
    }

    @Test
    public void comboCountsHitsOnTheCrosshairTargetUntilHealthChanges() throws Exception {
        show(ComboDisplay.class);
        EntityPlayer target = new EntityPlayer(mc.theWorld, "Target");
        mc.theWorld.spawnEntityInWorld(target);
        Entity other = new EntityTNTPrimed(mc.theWorld);
        mc.objectMouseOver = new MovingObjectPosition(target);
        // A tick with the target under the crosshair comes before the hits.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));

        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(mc.thePlayer, target));
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(mc.thePlayer, target)); // within 500 ms
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(mc.thePlayer, other)); // not under the crosshair
        // The second hit on the target comes within the 500 ms cooldown, and the hit on the TNT is
        // off the crosshair, so only the first hit counts, giving 1.
        assertEquals("Combo: 1", drawn("Combo"));
        Thread.sleep(510);
        // After 510 ms the cooldown is over, so one more hit on the target raises the combo to 2.
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(mc.thePlayer, target));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals("Combo: 2", drawn("Combo"));

        // A change in the player's own health ends the combo, and the next tick shows it reset to
        // 0.
        mc.thePlayer.setHealth(17);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals("Combo: 0", drawn("Combo"));

        // A mob under the crosshair, hit once the cooldown is over, is no combo
        Thread.sleep(510);
        EntityLivingBase mob = new EntityLivingBase(mc.theWorld);
        mc.objectMouseOver = new MovingObjectPosition(mob);
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(mc.thePlayer, mob));
        assertEquals("Combo: 0", drawn("Combo"));
    }

    @Test
    public void directionNamesTheEightSectors() {
        show(Direction.class);
        // The last three angles test wrapping and the sector edge. 540 is 180 plus a full turn,
        // -200 wraps to 160, and 158 lies 22 degrees from 180 yet still reads as NORTH.
        float[] yaws = {180, -135, -90, -45, 0, 45, 90, 135, 540, -200, 158};
        String[] names = {"NORTH", "NORTH EAST", "EAST", "SOUTH EAST", "SOUTH", "SOUTH WEST", "WEST", "NORTH WEST", "NORTH", "NORTH", "NORTH"};
        for (int i = 0; i < yaws.length; i++) {
            // This test turns the head yaw, not rotationYaw.
            mc.thePlayer.rotationYawHead = yaws[i];
            // The exact single-line list depends on hide() having switched off the modules of
            // earlier tests.
            assertEquals("yaw " + yaws[i], Collections.singletonList(names[i]), ClientHarness.renderHud());
        }
    }

    @Test
    public void entityCountMovementSpeedAndObsidianReadTheWorldAndPlayer() {
        show(EntityCount.class);
        show(MovementSpeed.class);
        show(ObsidianCounter.class);
        mc.theWorld.spawnEntityInWorld(new EntityTNTPrimed(mc.theWorld));
        mc.theWorld.spawnEntityInWorld(new EntityTNTPrimed(mc.theWorld));
        // Worked speed: since its previous position the player moved 0.3 on x and 0.4 on z, which
        // is 0.5 blocks. At 20 ticks per second that gives the expected 10 m/s; the y change to 80
        // leaves it unchanged.
        mc.thePlayer.prevPosX = 0;
        mc.thePlayer.prevPosZ = 0;
        mc.thePlayer.posX = 0.3;
        mc.thePlayer.posY = 80; // vertical motion does not count
        mc.thePlayer.posZ = 0.4;
        // Obsidian in slots 2 and 20 adds up to 64 + 10 = 74, and the five items of another kind
        // in slot 5 are not counted.
        mc.thePlayer.inventory.mainInventory[2] = new ItemStack(Blocks.obsidian, 64);
        mc.thePlayer.inventory.mainInventory[20] = new ItemStack(Blocks.obsidian, 10);
        mc.thePlayer.inventory.mainInventory[5] = new ItemStack(new Item(), 5);
        List<String> hud = ClientHarness.renderHud();
        // The three entities are the player plus the two TNT; containsAll leaves the order of the
        // three lines open.
        assertTrue(hud.toString(), hud.containsAll(Arrays.asList("3 Entities", "10 m/s", "74 Obsidian")));
    }

    @Test
    public void pingShowsTheResponseTimeOnceListed() {
        show(Ping.class);
        // Until the player has an entry in the net handler's player info map, Ping draws nothing.
        assertEquals(Collections.emptyList(), ClientHarness.renderHud());
        NetworkPlayerInfo info = new NetworkPlayerInfo();
        info.setResponseTime(87);
        // The entry is keyed by the player's UUID, and its response time is drawn as it is.
        mc.getNetHandler().playerInfoMap.put(mc.thePlayer.getUniqueID(), info);
        assertEquals(Collections.singletonList("87 ms"), ClientHarness.renderHud());
    }

    @Test
    public void reachShowsTheLastAttackDistanceForOneAndAHalfSeconds() throws Exception {
        show(Reach.class);
        EntityPlayer target = new EntityPlayer(mc.theWorld, "Target");
        target.setPosition(0, 64, 3.3);
        // Worked distance: the player stands at 0, 64, 0, so its eyes are at 65.62 (64 plus the
        // player's 1.62 eye height). The hit point at 0, 65.62, 3 is therefore 3 blocks away along
        // z, and it is drawn as a whole number.
        mc.objectMouseOver = new MovingObjectPosition(target, new Vec3(0, 65.62, 3));
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(mc.thePlayer, target));
        assertEquals("3 block(s)", drawn(""));
        mc.objectMouseOver = null;
        // With nothing under the crosshair, the second attack yields no distance, and the last one
        // stays shown.
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(mc.thePlayer, target));
        assertEquals("3 block(s)", drawn(""));
        // After 1.6 s, past the 1.5 s hold, the reading falls back to 0.
        Thread.sleep(1600);
        assertEquals("0 block(s)", drawn(""));
    }

    @Test
    public void resourcePackAndServerIpShowTheirNames() {
        show(ResourcePack.class);
        show(ServerIP.class);
        // With no pack entries and no server data, only ResourcePack draws, showing Default;
        // ServerIP draws nothing.
        assertEquals(Collections.singletonList("Default"), ClientHarness.renderHud());
        ResourcePackRepository repository = mc.getResourcePackRepository();
        // Two packs are in use, and only the first one's name is drawn, as the size check below
        // confirms.
        repository.setRepositories(Arrays.asList(repository.new Entry(() -> "Faithful"), repository.new Entry(() -> "Other")));
        // The address is drawn in lower case after the ServerIP: label.
        mc.setServerData(new ServerData("Test", "Play.Test.Local", false));
        List<String> hud = ClientHarness.renderHud();
        // The repository is emptied before the assertions, so later tests get the default pack
        // even when one of these assertions fails.
        repository.setRepositories(Collections.emptyList());
        assertTrue(hud.toString(), hud.containsAll(Arrays.asList("Faithful", "ServerIP: play.test.local")));
        assertEquals(2, hud.size());
    }

    @Test
    public void stopWatchResetKeyStopsItAtZero() throws Exception {
        StopWatch watch = show(StopWatch.class);
        set(watch, "startKeybind", new KeyBindSave(Keyboard.KEY_J));
        set(watch, "resetKeybind", new KeyBindSave(Keyboard.KEY_L));
        KeyBindManager keys = Manager.getManager(KeyBindManager.class);
        keys.keyPressed(Keyboard.KEY_J);
        // Thirty milliseconds after the start key, the watch reads more than zero.
        Thread.sleep(30);
        assertNotEquals("Watch: 0.000s", drawn("Watch"));
        keys.keyPressed(Keyboard.KEY_L);
        // The reset key stops the watch and sets it back to zero, so after a further 30 ms it
        // still reads 0.000s.
        Thread.sleep(30);
        assertEquals("Watch: 0.000s", drawn("Watch"));
    }

    @Test
    public void tpsComesFromTimeUpdatePackets() throws Exception {
        show(TPS.class);
        // The hook is created directly, and its tpsPatch handler is called with each packet, as
        // the injection at the head of handleTimeUpdate would call it.
        NetHandlerPlayClientHook hook = new NetHandlerPlayClientHook();
        for (int second = 1; second <= 2; second++) {
            // The host runs handleTimeUpdate twice per packet: on the network thread, which hands
            // the packet to the client thread, and there again; the hook runs at its head each time.
            S03PacketTimeUpdate packet = new S03PacketTimeUpdate(20 * second, 20 * second);
            hook.tpsPatch(packet, new CallbackInfo());
            hook.tpsPatch(packet, new CallbackInfo());
            if (second == 1) {
                Thread.sleep(1000); // the server sends one every 20 ticks
            }
        }
        // The comma is swapped for a dot because the number may be formatted with the default
        // locale's decimal separator.
        double tps = Double.parseDouble(drawn("").replace(" TPS", "").replace(',', '.'));
        assertTrue("" + tps, tps > 19 && tps <= 20);
    }

    private static ItemStack piece(int maxDamage, int damage) {
        // Makes one item of a new Item type with the given maximum damage and current damage.
        return new ItemStack(new Item().setMaxDamage(maxDamage), 1, damage);
    }

    @Test
    public void armorShowsEachPieceWithItsDurabilityColouredByThreshold() {
        show(Armor.class);
        ItemStack[] armor = mc.thePlayer.inventory.armorInventory;
        // Worked percentages, as damage left over maximum: 242 of 363 is 66.7, 264 of 528 is 50,
        // and 29 of 429 is 6.8. The drawn 66%, 50% and 6% show that the fraction is cut, not
        // rounded.
        armor[3] = piece(363, 121);
        armor[2] = piece(528, 264);
        armor[0] = piece(429, 400);
        // Clears the items recorded by earlier draws so that the next check sees only this frame's
        // icons.
        mc.getRenderItem().drawn.clear();
        assertEquals(Arrays.asList("66%", "50%", "6%"), ClientHarness.renderHud());
        // Pieces are drawn from the helmet in slot 3 down to the boots in slot 0, and the empty
        // slot 1 is skipped.
        assertEquals(Arrays.asList(armor[3], armor[2], armor[0]), mc.getRenderItem().drawn);
        // The three colours mark three durability bands: green at 66%, orange at 50% and red at
        // 6%.
        assertEquals(Color.GREEN.getRGB(), (int) mc.fontRendererObj.colors.get("66%"));
        assertEquals(new Color(255, 133, 0).getRGB(), (int) mc.fontRendererObj.colors.get("50%"));
        assertEquals(Color.RED.getRGB(), (int) mc.fontRendererObj.colors.get("6%"));
    }

    @Test
    public void compassShowsTheLabelsAroundTheFacing() throws Exception {
        Compass compass = show(Compass.class);
        // Yaw 180 faces north, so N, the NE and NW on either side and the degree marks 165 and 195
        // are drawn, while S, E and W lie out of view.
        mc.thePlayer.rotationYaw = 180;
        List<String> hud = ClientHarness.renderHud();
        assertTrue(hud.toString(), hud.containsAll(Arrays.asList("N", "NE", "NW", "165", "195")));
        assertFalse(hud.toString(), hud.contains("S") || hud.contains("E") || hud.contains("W"));
        // Without chroma, the labels use the module's color field.
        assertEquals(compass.color, (int) mc.fontRendererObj.colors.get("N"));
        // Chroma: the labels run through the rainbow, fully saturated
        set(compass, "chromaToggle", true);
        ClientHarness.renderHud();
        Color label = new Color(mc.fontRendererObj.colors.get("N"));
        // With chroma on, the N label's colour has full saturation; its hue is not checked.
        assertEquals(1F, Color.RGBtoHSB(label.getRed(), label.getGreen(), label.getBlue(), null)[1], 0.01F);
        set(compass, "chromaToggle", false);
    }

    @Test
    public void coordinatesDrawVerticalOrHorizontalAsSet() throws Exception {
        Coordinates coordinates = show(Coordinates.class);
        // Worked rounding: 12.7 gives 12 and -7.9 gives -8, so the coordinates are floored, not
        // cut toward zero.
        mc.thePlayer.setPosition(12.7, 64, -7.9);
        // Head yaw 180 faces north, which shows both as N and as the -Z axis.
        mc.thePlayer.rotationYawHead = 180;
        set(coordinates, "showBiome", true);
        set(coordinates, "showDirection", true);
        assertEquals(Arrays.asList("X: 12", "Y: 64", "Z: -8", "Biome: Plains", "N", "-Z"), ClientHarness.renderHud());
        set(coordinates, "horizontal", true);
        // In horizontal mode the three values share one line and only N follows it; the biome and
        // axis lines are not drawn.
        assertEquals(Arrays.asList("(12, 64, -8)", "N"), ClientHarness.renderHud());
    }

    @Test
    public void factionDisplayListsGroupMembersOneRowEach() throws Exception {
        // The selected group's members (Player and Ally) as the stand-in server sends them
        ClientHarness.tickUntil(() -> GroupHandler.isMember("Ally"));
        FactionDisplay display = show(FactionDisplay.class);
        mc.setServerData(new ServerData("Test", "Play.Test.Local", false));
        EntityPlayer ally = new EntityPlayer(mc.theWorld, "Ally");
        ally.setHealth(14);
        ally.rotationYawHead = -90;
        mc.theWorld.spawnEntityInWorld(ally);
        // Builder is in the world but not in the group, so it gets no row.
        mc.theWorld.spawnEntityInWorld(new EntityPlayer(mc.theWorld, "Builder"));
        // Each row gives name, health and facing. The player has full health of 20 and head yaw 0,
        // which is south; Ally has 14 health and yaw -90, which is east.
        assertEquals(Arrays.asList("Player | 20.0 | SOUTH", "Ally | 14.0 | EAST"), ClientHarness.renderHud());
        // Two rows make the element 35 high, and its width is the widest row plus 30.
        assertEquals(35, display.getHudElement().getHeight());
        assertEquals(mc.fontRendererObj.getStringWidth("Player | 20.0 | SOUTH") + 30, display.getHudElement().getWidth());
    }

    @Test
    public void potionEffectsShowNameLevelAndDuration() {
        show(PotionEffects.class);
        // Worked duration: 1800 ticks at 20 per second are 90 s, shown as 1:30, and amplifier 1 is
        // level II.
        mc.thePlayer.addPotionEffect(new PotionEffect(Potion.moveSpeed.id, 1800, 1));
        assertEquals(Arrays.asList("potion.moveSpeed II", "1:30"), ClientHarness.renderHud());
        // Adding the same potion again replaces the shown entry. 205 ticks are 10.25 s, shown as
        // 0:10, and amplifier 10 shows as 11 in digits rather than as a numeral. The effect name
        // stays the unlocalized key.
        mc.thePlayer.addPotionEffect(new PotionEffect(Potion.moveSpeed.id, 205, 10));
        assertEquals(Arrays.asList("potion.moveSpeed 11", "0:10"), ClientHarness.renderHud());
    }
}
