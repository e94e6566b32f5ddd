package com.valdelin.valdelin;

import com.valdelin.valdelin.handler.SocketHandler;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.mixins.hooks.GuiIngameForgeHook;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.world.World;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import example.WovenPlayer;

import org.apache.commons.io.FileUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import stub.server.StubServer;

/**
 * Does the host's part for a test, as example.ClientExample does: a world with the player, the
 * mod's lifecycle, ticks, input, and the HUD hook where the woven renderTitle would call it.
 */
public final class ClientHarness {
    /**
     * Directory holding the modules' JSON config files. writeConfig writes here, and start(false)
     * deletes its parent "config" directory.
     */
    public static final File CONFIG = new File("config" + File.separator + "orbitv6");
    public static final Minecraft mc = Minecraft.getMinecraft();

    /** Wipes config/ unless keepConfig, then starts the client. */
    public static Orbit start(boolean keepConfig) throws IOException {
        // With keepConfig a test class can write its config files first and have the modules load
        // them when the client starts.
        if (!keepConfig) {
            FileUtils.deleteDirectory(new File("config"));
        }
        // Recreated in both cases, so later config writes always have a directory to go into.
        new File("config").mkdirs();
        // The world and the player are in place before preInit and init run.
        mc.theWorld = new World();
        mc.thePlayer = new EntityPlayerSP(mc.theWorld, "Player");
        mc.theWorld.spawnEntityInWorld(mc.thePlayer);
        Orbit orbit = new Orbit();
        // preInit comes before init, in the same order as the host's lifecycle.
        orbit.preInit(new FMLPreInitializationEvent());
        orbit.init(new FMLInitializationEvent());
        return orbit;
    }

    public static ModuleManager modules() {
        return Manager.getManager(ModuleManager.class);
    }

    public static void writeConfig(String fileName, String json) throws IOException {
        CONFIG.mkdirs();
        Files.write(new File(CONFIG, fileName + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public static void openWindow() throws Exception {
        // The display is process-wide, so only the first call creates it and later test classes
        // reuse the same 854 x 480 window. CosmeticsTest reads back pixels at that size.
        if (!Display.isCreated()) {
            Display.setDisplayMode(new DisplayMode(854, 480));
            Display.create();
            Keyboard.create();
            Mouse.create();
        }
    }

    /** One client tick with the LWJGL input that arrived, handed on as the host does. */
    public static void tick() throws IOException {
        // START is posted before input and END after it, the way the host's tick brackets input.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        // Pumps the window's events into the LWJGL Mouse and Keyboard queues drained below.
        Display.processMessages();
        if (mc.currentScreen != null) {
            mc.currentScreen.handleInput(); // an open screen takes the input itself
        }
        // This is checked again instead of using else: if handleInput closed the screen, the
        // queued input goes to Forge in this same tick.
        if (mc.currentScreen == null) { // Forge's input events only without a screen
            while (Mouse.next()) {
                // A canceled MouseEvent (post returns true) drops that mouse event before the
                // screen or MouseInputEvent sees it.
                if (MinecraftForge.EVENT_BUS.post(new MouseEvent())) {
                    continue;
                }
                // A screen may have been opened by an earlier mouse event in this drain.
                if (mc.currentScreen != null) {
                    mc.currentScreen.handleMouseInput();
                }
                MinecraftForge.EVENT_BUS.post(new InputEvent.MouseInputEvent());
            }
            while (Keyboard.next()) {
                if (mc.currentScreen != null) { // opened by an earlier key of this tick
                    mc.currentScreen.handleKeyboardInput();
                }
                MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Draws the HUD once and returns the strings it drew. */
    public static List<String> renderHud() {
        // Cleared first, so the result holds only this draw's strings.
        mc.fontRendererObj.drawn.clear();
        mc.entityRenderer.setupOverlayRendering();
        // Uses the full display size and partial tick 1.0.
        new GuiIngameForgeHook().renderHud(mc.displayWidth, mc.displayHeight, 1.0F, new CallbackInfo());
        // Returns a new list, so the next clear of drawn leaves this result unchanged.
        return mc.fontRendererObj.drawn.stream().collect(Collectors.toList());
    }

    public static List<String> chat() {
        return mc.ingameGUI.getChatGUI().lines.stream().map(line -> line.getFormattedText()).collect(Collectors.toList());
    }

    /**
     * Starts the stand-in server, points the client's socket setting at it and starts the client;
     * the player is then a WovenPlayer, as every client player is once the mixin is woven.
     */
    public static StubServer startWithServer() throws IOException {
        StubServer server = new StubServer();
        // The socket properties are set before start(false), so the client starts with them
        // already in place.
        System.setProperty(SocketHandler.HOST_PROPERTY, server.getHost());
        System.setProperty(SocketHandler.PORT_PROPERTY, String.valueOf(server.getPort()));
        // start(false) always wipes config/ here.
        start(false);
        // The player is swapped only after start, and the old one is removed first so the world
        // holds a single player.
        mc.theWorld.loadedEntityList.remove(mc.thePlayer);
        mc.thePlayer = new WovenPlayer(mc.theWorld, "Player");
        mc.theWorld.spawnEntityInWorld(mc.thePlayer);
        return server;
    }

    /** Client ticks (no input) until done holds; fails after 10 seconds. */
    public static void tickUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 000 ms. done is checked before each round, so a condition that
        // already holds ticks zero times. Rounds are 5 ms apart.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within 10 s");
            }
            // No input is pumped here, unlike tick().
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }
}
