/*
 * Checks the modules outside the HUD through the settings the client loads at start and the Forge
 * events the client posts. start() deletes the config directory, writes enabled settings for eight
 * modules and starts the client once for the class, so those modules are on from the first test.
 * There is no reset between tests: all of them share one world, player, chat log and set of
 * modules. Tests therefore take a baseline, such as the chat size, and put back what they changed.
 * Cancelling modules are checked through EVENT_BUS.post, which returns true when an event was
 * cancelled.
 */
package com.valdelin.valdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.module.other.pvp.Alerts;
import com.valdelin.valdelin.module.other.pvp.FlyBoost;
import com.valdelin.valdelin.module.other.pvp.OldAnimations;
import com.valdelin.valdelin.module.other.pvp.OldHits;
import com.valdelin.valdelin.module.other.pvp.ToggleSneak;
import com.valdelin.valdelin.module.other.pvp.ToggleSprint;
import com.valdelin.valdelin.module.other.visual.PearlTracker;
import com.valdelin.valdelin.module.other.visual.pearl.PearlTrack;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.item.EntityEnderPearl;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemPotion;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.DrawBlockHighlightEvent;
import net.minecraftforge.client.event.RenderBlockOverlayEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.world.BlockEvent;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The modules of module/other that need no drawing in the world, each through its module as the start
 * loaded it from saved settings and the events the host posts.
 */
public class OtherModulesTest {
    /**
     * The client, shared by every test in this class.
     */
    static final net.minecraft.client.Minecraft mc = ClientHarness.mc;

    @BeforeClass
    public static void start() throws Exception {
        // Removes settings left by an earlier run so that only the files written below are loaded.
        FileUtils.deleteDirectory(new File("config"));
        ClientHarness.writeConfig("alerts", "{\"enabled\": true}");
        ClientHarness.writeConfig("quickdisplay", "{\"enabled\": true}");
        // The sprint module's file also turns on its toggle and flyboost options, which the sprint
        // tests rely on.
        ClientHarness.writeConfig("toggleSprint", "{\"enabled\": true, \"toggleSprint\": true, \"toggleFlyboost\": true}");
        ClientHarness.writeConfig("noFireModule", "{\"enabled\": true}");
        ClientHarness.writeConfig("caneCounter", "{\"enabled\": true}");
        ClientHarness.writeConfig("caneMode", "{\"enabled\": true}");
        ClientHarness.writeConfig("notificationModule", "{\"enabled\": true}");
        ClientHarness.writeConfig("pearlTracker", "{\"enabled\": true}");
        // Comes after the files are written, so the modules load their settings from them.
        ClientHarness.start(true);
        ClientHarness.openWindow();
    }

    private static void tick() throws Exception {
        ClientHarness.tick();
    }

    @Test
    public void alertsShowHelmetAndPotTitles() throws Exception {
        // 113 of 363 left is 31%, under the 33% threshold
        mc.thePlayer.inventory.armorInventory[3] = new ItemStack(new Item().setMaxDamage(363), 1, 250);
        // Only the splash pot in slot 0 is counted, so three pots remain.
        ItemPotion potion = new ItemPotion();
        mc.thePlayer.inventory.mainInventory[0] = new ItemStack(potion, 3, 16421); // splash healing II
        mc.thePlayer.inventory.mainInventory[1] = new ItemStack(potion, 5, 8197); // drinkable healing: not counted
        tick();
        // Both alerts come in this tick, and the pot title is the one left showing.
        assertEquals("Pots Low", mc.ingameGUI.displayedTitle);
        assertEquals("3 pots remaining", mc.ingameGUI.displayedSubTitle);

        // The helmet alert came in the same tick and does not repeat while the helmet stays low
        mc.ingameGUI.displayedTitle = "";
        tick();
        assertEquals("", mc.ingameGUI.displayedTitle);
        // Taking the helmet off and then putting on one with 63 of 363 left, which is 17%, arms
        // the alert again, so it shows once more.
        mc.thePlayer.inventory.armorInventory[3] = null;
        tick();
        mc.thePlayer.inventory.armorInventory[3] = new ItemStack(new Item().setMaxDamage(363), 1, 300);
        tick();
        assertEquals("Helmet Is Low!", mc.ingameGUI.displayedTitle);
        // Worn down through the threshold itself, 33% then 32%: the alert comes again
        for (int damage : new int[] {67, 68}) {
            // The title is cleared before each tick, so the final title must come from the 32%
            // tick: 33 of 100 left is not under the threshold, while 32 is.
            mc.ingameGUI.displayedTitle = "";
            mc.thePlayer.inventory.armorInventory[3] = new ItemStack(new Item().setMaxDamage(100), 1, damage);
            tick();
        }
        assertEquals("Helmet Is Low!", mc.ingameGUI.displayedTitle);

        // The pot alert repeats on each change of the count below the threshold
        mc.thePlayer.inventory.mainInventory[0].stackSize = 2;
        tick();
        assertEquals("Pots Low", mc.ingameGUI.displayedTitle);
        assertEquals("2 pots remaining", mc.ingameGUI.displayedSubTitle);
        // Empties the slots because the player is shared with the tests that follow.
        mc.thePlayer.inventory.armorInventory[3] = null;
        mc.thePlayer.inventory.mainInventory[0] = null;
        mc.thePlayer.inventory.mainInventory[1] = null;
    }

    @Test
    public void quickDisplayAnnouncesTeammateUnderCursor() {
        // Creates two teams on the world scoreboard; the player and Mate join f-Blue, and Enemy
        // joins f-Red.
        mc.theWorld.getScoreboard().createTeam("f-Blue");
        mc.theWorld.getScoreboard().createTeam("f-Red");
        mc.theWorld.getScoreboard().addPlayerToTeam("Player", "f-Blue");
        EntityOtherPlayerMP mate = new EntityOtherPlayerMP(mc.theWorld, "Mate");
        EntityOtherPlayerMP enemy = new EntityOtherPlayerMP(mc.theWorld, "Enemy");
        mc.theWorld.getScoreboard().addPlayerToTeam("Mate", "f-Blue");
        mc.theWorld.getScoreboard().addPlayerToTeam("Enemy", "f-Red");
        mate.setHealth(14.5F);
        mate.addPotionEffect(new PotionEffect(Potion.regeneration.id, 100, 0));
        // Worked values: 363 - 100 = 263 hits are left on the helmet, and 14.5 health shows as 15.
        mate.inventory.armorInventory[3] = new ItemStack(new Item().setMaxDamage(363), 1, 100);

        // The chat log keeps lines from earlier tests, so only lines added after this count are
        // checked.
        int lines = ClientHarness.chat().size();
        mc.objectMouseOver = new MovingObjectPosition(enemy);
        // Rendering the enemy under the crosshair announces nothing, because it is not a teammate.
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(enemy, 1F));
        assertEquals(lines, ClientHarness.chat().size());
        // The crosshair on the enemy while the teammate beside is drawn: nobody is announced
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(mate, 1F));
        assertEquals(lines, ClientHarness.chat().size());
        // The mate stands in block x -4: the crosshair on the block at x -3 beside his head is not on him
        mate.setPosition(-3.4, 64, 2.5);
        mc.objectMouseOver = new MovingObjectPosition(new Vec3(-3, 65, 2), EnumFacing.UP, new BlockPos(-3, 65, 2));
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(mate, 1F));
        assertEquals(lines, ClientHarness.chat().size());

        // Only when the mate himself is under the crosshair does rendering him report him: a
        // header line naming Mate, then lines for the helmet, health and potion boost.
        mc.objectMouseOver = new MovingObjectPosition(mate);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(mate, 1F));
        List<String> chat = ClientHarness.chat().subList(lines, ClientHarness.chat().size());
        // The header line comes first; the other lines are checked by content, not position.
        assertEquals("\u00a77(\u00a79ValdeLin\u00a77) \u00a7f[QuickDisplay]:\u00a77 Data for: \u00a79Mate", chat.get(0));
        assertTrue(chat.toString(), chat.contains("\u00a77(\u00a79QuickDisplay\u00a77) Item: \u00a79263 Hits Left"));
        assertTrue(chat.toString(), chat.contains("\u00a77(\u00a79QuickDisplay\u00a77) Health: \u00a7915"));
        assertTrue(chat.toString(), chat.contains("\u00a77(\u00a79QuickDisplay\u00a77) Boosted By: \u00a79regeneration"));

        // Five seconds pass before the next report
        int after = ClientHarness.chat().size();
        // A second render right after the first adds no line.
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(mate, 1F));
        assertEquals(after, ClientHarness.chat().size());
        // Clears the crosshair target for the tests that follow.
        mc.objectMouseOver = null;
    }

    @Test
    public void toggleSprintLatchesKeyBoostsFlightAndShowsStatus() throws Exception {
        KeyBindManager keys = Manager.getManager(KeyBindManager.class);
        int sprint = mc.gameSettings.keyBindSprint.getKeyCode();
        // The host sets the binding from the key event, then Forge's key input becomes KeyBindEvent
        KeyBinding.setKeyBindState(sprint, true);
        KeyBinding.onTick(sprint);
        // The manager sees the press while the binding is down. The binding is then released, yet
        // after a tick it still reads as held, because the toggle has latched it.
        keys.keyPressed(sprint);
        KeyBinding.setKeyBindState(sprint, false);
        tick();
        assertTrue(mc.gameSettings.keyBindSprint.isKeyDown());
        // The HUD status also reads the player's sprinting flag, which is set here as the game
        // would set it.
        mc.thePlayer.setSprinting(true);
        assertTrue(ClientHarness.renderHud().contains("[Sprinting (Toggled)]"));

        // Flying forward with jump held while toggled gets the boost
        mc.thePlayer.capabilities.isFlying = true;
        KeyBinding.setKeyBindState(mc.gameSettings.keyBindForward.getKeyCode(), true);
        KeyBinding.setKeyBindState(mc.gameSettings.keyBindJump.getKeyCode(), true);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(mc.thePlayer));
        // The expected z motion is 0.027 × 2 × √2, about 0.0764, and the y motion is 0.44,
        // matching the 2.0x in the status line.
        assertEquals(0.027 * 2 * Math.sqrt(2), mc.thePlayer.motionZ, 1E-4);
        assertEquals(0.44, mc.thePlayer.motionY, 1E-4);
        assertTrue(ClientHarness.renderHud().contains("[Sprinting (Flyboost 2.0x)]"));
        KeyBinding.setKeyBindState(mc.gameSettings.keyBindForward.getKeyCode(), false);
        KeyBinding.setKeyBindState(mc.gameSettings.keyBindJump.getKeyCode(), false);
        mc.thePlayer.capabilities.isFlying = false;
        // Clears flying, keys and motion so that the following steps and tests start still.
        mc.thePlayer.motionY = mc.thePlayer.motionZ = 0;

        // A press counts only after a key event has seen the sprint key up; then it unlatches
        keys.keyPressed(30);
        KeyBinding.onTick(sprint);
        keys.keyPressed(sprint);
        tick();
        // That second press unlatches the binding.
        assertFalse(mc.gameSettings.keyBindSprint.isKeyDown());
        mc.thePlayer.setSprinting(false);
        assertTrue(ClientHarness.renderHud().contains("[Standing Still]"));
    }

    @Test
    public void automaticFlyboostLetsGoOfSprintOnLanding() throws Exception {
        ToggleSprint module = ClientHarness.modules().getModule(ToggleSprint.class);
        // Sets two fields that ToggleSprint declares: the toggle is turned off and automatic
        // sprint is turned on for this test.
        Field toggle = ToggleSprint.class.getDeclaredField("toggleSprint"), auto = ToggleSprint.class.getDeclaredField("autoSprint");
        toggle.setAccessible(true);
        auto.setAccessible(true);
        toggle.set(module, false);
        auto.set(module, true);
        mc.thePlayer.capabilities.isFlying = true;
        // While the player is flying, an update with automatic sprint holds the sprint binding
        // down.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(mc.thePlayer));
        assertTrue(mc.gameSettings.keyBindSprint.isKeyDown());
        mc.thePlayer.capabilities.isFlying = false;
        // After landing, the next update lets the binding go.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(mc.thePlayer));
        // The settings are restored before the last check because later tests use the toggle
        // setting.
        toggle.set(module, true);
        auto.set(module, false);
        assertFalse(mc.gameSettings.keyBindSprint.isKeyDown());
    }

    @Test
    public void noFireCancelsOnlyTheFireOverlay() {
        // The fire overlay event is cancelled, so post returns true; the water overlay event is
        // not.
        assertTrue(MinecraftForge.EVENT_BUS.post(new RenderBlockOverlayEvent(mc.thePlayer, 1F, RenderBlockOverlayEvent.OverlayType.FIRE, new BlockPos(0, 64, 0))));
        assertFalse(MinecraftForge.EVENT_BUS.post(new RenderBlockOverlayEvent(mc.thePlayer, 1F, RenderBlockOverlayEvent.OverlayType.WATER, new BlockPos(0, 64, 0))));
    }

    @Test
    public void caneCounterCountsCaneHitsPerServer() throws Exception {
        BlockPos cane = new BlockPos(3, 64, 3), cane2 = new BlockPos(4, 64, 3), dirt = new BlockPos(3, 63, 3);
        // Two cane blocks side by side, with a dirt block below the first.
        mc.theWorld.setBlockState(cane, Blocks.reeds.getDefaultState());
        mc.theWorld.setBlockState(cane2, Blocks.reeds.getDefaultState());
        mc.theWorld.setBlockState(dirt, Blocks.dirt.getDefaultState());
        // Counts are kept per server address.
        mc.setServerData(new ServerData("Farm", "Farm.example.net", false));
        KeyBinding.setKeyBindState(mc.gameSettings.keyBindAttack.getKeyCode(), true);
        // Attack is held across four ticks while the crosshair moves over cane, cane, dirt and the
        // second cane. The repeat on the same block and the dirt do not count, giving 2.
        for (BlockPos pos : new BlockPos[] {cane, cane, dirt, cane2}) {
            mc.objectMouseOver = new MovingObjectPosition(new Vec3(pos.getX(), pos.getY(), pos.getZ()), EnumFacing.UP, pos);
            tick();
        }
        assertTrue(ClientHarness.renderHud().contains("2 Cane"));

        // Another server keeps its own count; releasing the key lets the same block count again
        mc.setServerData(new ServerData("Other", "other.example.net", false));
        // A different server address shows its own count of 0.
        assertTrue(ClientHarness.renderHud().contains("0 Cane"));
        // Back on the first server with the address in lower case, its count is still used, so the
        // lookup ignores case.
        mc.setServerData(new ServerData("Farm", "farm.example.net", false));
        // Releasing attack and pressing it again, with the crosshair still on the second cane,
        // counts that cane once more, giving 3.
        KeyBinding.setKeyBindState(mc.gameSettings.keyBindAttack.getKeyCode(), false);
        tick();
        KeyBinding.setKeyBindState(mc.gameSettings.keyBindAttack.getKeyCode(), true);
        tick();
        assertTrue(ClientHarness.renderHud().contains("3 Cane"));
        KeyBinding.setKeyBindState(mc.gameSettings.keyBindAttack.getKeyCode(), false);
        // Clears server data and the crosshair for the tests that follow.
        mc.setServerData(null);
        mc.objectMouseOver = null;
    }

    @Test
    public void caneModeRefusesBreakingTheBottomCane() {
        BlockPos bottom = new BlockPos(0, 64, -20), top = bottom.up();
        // Grass under the bottom cane, with a second cane on top of it.
        mc.theWorld.setBlockState(bottom.down(), Blocks.grass.getDefaultState());
        mc.theWorld.setBlockState(bottom, Blocks.reeds.getDefaultState());
        mc.theWorld.setBlockState(top, Blocks.reeds.getDefaultState());
        // Standing one block south of the cane, facing north; pitch 60 looks at the bottom block
        mc.thePlayer.setPosition(0.5, 64, -18.5);
        // The previous position equals the current one, so the player has not moved.
        mc.thePlayer.prevPosX = 0.5;
        mc.thePlayer.prevPosY = 64;
        mc.thePlayer.prevPosZ = -18.5;
        mc.thePlayer.rotationYaw = 180;
        mc.objectMouseOver = new MovingObjectPosition(new Vec3(0.5, 64.75, -19), EnumFacing.SOUTH, bottom);
        // Highlight events are posted at pitch 60 and then 45 while the bottom cane is targeted.
        for (float pitch : new float[] {60, 45}) {
            mc.thePlayer.rotationPitch = pitch;
            MinecraftForge.EVENT_BUS.post(new DrawBlockHighlightEvent(mc.thePlayer, mc.objectMouseOver, 1F));
        }
        int lines = ClientHarness.chat().size();
        // Breaking the bottom cane is cancelled, and a chat line says why.
        assertTrue(MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(mc.theWorld, bottom, Blocks.reeds.getDefaultState(), mc.thePlayer)));
        assertEquals("\u00a77(\u00a79ValdeLin\u00a77) Can't break bottom of cane", ClientHarness.chat().get(lines));
        // Breaking the top cane is allowed.
        assertFalse(MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(mc.theWorld, top, Blocks.reeds.getDefaultState(), mc.thePlayer)));
        // Puts the player and crosshair back for the tests that follow.
        mc.thePlayer.setPosition(0, 0, 0);
        mc.thePlayer.rotationYaw = mc.thePlayer.rotationPitch = 0;
        mc.objectMouseOver = null;
    }

    @Test
    public void notificationSoundsWhenNameIsAWord() {
        List<String> sounds = mc.theWorld.playedSounds;
        // Clears the sounds, since the shared world keeps those played earlier.
        sounds.clear();
        // Player appears only as part of the longer word Players, so no sound plays.
        MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent((byte) 0, new ChatComponentText("Players online: 5")));
        assertTrue(sounds.isEmpty());
        // Here player stands alone as a word, in lower case, and the orb sound plays.
        MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent((byte) 0, new ChatComponentText("<Steve> hi player how are you")));
        assertEquals("random.orb", sounds.get(0));
    }

    @Test
    public void pearlTrackerRecordsFlightUntilThePearlLands() throws Exception {
        EntityEnderPearl pearl = new EntityEnderPearl(mc.theWorld, mc.thePlayer);
        pearl.setPosition(0, 65, 0);
        mc.theWorld.spawnEntityInWorld(pearl);
        // Spawning the pearl adds a track, and it is the first one in the list.
        PearlTrack track = ClientHarness.modules().getModule(PearlTracker.class).pearlTracks.get(0);
        // Three moves with a tick each, then a fourth tick without moving, leave four recorded
        // positions, the last at x 3.
        for (int i = 1; i <= 3; i++) {
            pearl.setPosition(i, 65 + i, 0);
            tick();
        }
        tick();
        assertEquals(4, track.positions.size());
        assertEquals(3, track.positions.get(3).x, 0);
        // Once the pearl is dead, its move to 9, 9, 9 is not recorded, and the track is set to
        // expire more than 4 s later.
        pearl.isDead = true;
        pearl.setPosition(9, 9, 9);
        tick();
        assertEquals(4, track.positions.size());
        assertTrue(track.expireTime > System.currentTimeMillis() + 4000);
    }

    @Test
    public void oldAnimationsAndHitsAreSavedFlagsAndDisabledModulesStayOut() throws Exception {
        OldAnimations animations = ClientHarness.modules().getModule(OldAnimations.class);
        OldHits hits = ClientHarness.modules().getModule(OldHits.class);
        // Both modules are listed under the filter 1.7.
        assertTrue(ClientHarness.modules().getModulesFiltered("1.7").containsAll(java.util.Arrays.asList(animations, hits)));
        animations.setEnabled(true);
        // Saving writes old animations.json in the config folder, and either JSON spacing passes
        // the check.
        ClientHarness.modules().saveModule(animations);
        String saved = new String(Files.readAllBytes(new File(ClientHarness.CONFIG, "old animations.json").toPath()), "UTF-8");
        assertTrue(saved, saved.contains("\"enabled\":true") || saved.contains("\"enabled\": true"));
        // ToggleSneak and FlyBoost are not registered, so their lookups return null, while Alerts
        // is on from the file written in start().
        assertNull(ClientHarness.modules().getModule(ToggleSneak.class));
        assertNull(ClientHarness.modules().getModule(FlyBoost.class));
        assertTrue(ClientHarness.modules().getModule(Alerts.class).isEnabled());
    }
}
