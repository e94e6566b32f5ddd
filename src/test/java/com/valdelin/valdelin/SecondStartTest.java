package com.valdelin.valdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.valdelin.valdelin.module.hud.FPS;

import gui.type.DontRenderHud;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

/**
 * A start with edited config files, then key and mouse binds from real LWJGL input under the
 * window, and the HUD drawn through GuiIngameForgeHook.
 */
public class SecondStartTest {

    static class Menu extends GuiScreen implements DontRenderHud {
    }

    @Test
    public void editedConfigLoadsAndBindsAndHudWork() throws Exception {
        // The pause bind -100 is mouse button 0 stored as button - 100, so the left click below
        // pauses the watch. The start bind uses the LWJGL code for J.
        ClientHarness.writeConfig("stopWatchHud", "{\"enabled\": true, \"startKeybind\": {\"keyBind\": " + Keyboard.KEY_J
                + "}, \"pauseKeybind\": {\"keyBind\": -100}, \"hudInfo\": {\"x\": 10, \"y\": 300}}");
        ClientHarness.writeConfig("fpshudmodule", "{\"enabled\": true, \"hudInfo\": {\"x\": 40, \"y\": 20, \"scale\": 2.0}}");
        // The config files are written before the start, so the start loads these edited values.
        ClientHarness.start(true);
        ClientHarness.openWindow();

        FPS fps = ClientHarness.modules().getModule(FPS.class);
        assertTrue(fps.isEnabled());
        assertEquals(40, fps.getHudElement().getX());
        assertEquals(2.0, fps.getHudElement().getScale(), 0);
        Minecraft.debugFPS = 42;
        List<String> hud = ClientHarness.renderHud();
        assertTrue(hud.toString(), hud.contains("42 FPS"));
        // Before any start key, the watch reads zero at millisecond precision.
        assertTrue(hud.toString(), hud.contains("Watch: 0.000s"));

        // A key press arrives as KeyInputEvent and starts the stop watch through KeyBindEvent
        Robot robot = new Robot();
        // Puts the pointer inside the window so the Robot key and click reach the Display.
        robot.mouseMove(Display.getX() + 400, Display.getY() + 240);
        robot.keyPress(KeyEvent.VK_J);
        robot.keyRelease(KeyEvent.VK_J);
        waitForInput();
        // 50 ms is enough to move a three-decimal seconds readout off 0.000s.
        Thread.sleep(50);
        String running = stopWatchText();
        assertNotEquals("Watch: 0.000s", running);

        // A mouse button bound as button - 100 pauses it
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        waitForInput();
        String paused = stopWatchText();
        // A paused watch shows the same text 50 ms later.
        Thread.sleep(50);
        assertEquals(paused, stopWatchText());

        // Nothing is drawn under a screen that hides the HUD
        ClientHarness.mc.currentScreen = new Menu();
        // Menu implements DontRenderHud, so renderHud draws no line at all.
        assertEquals(0, ClientHarness.renderHud().size());
    }

    private static String stopWatchText() {
        // get() throws when no "Watch: " line is drawn.
        return ClientHarness.renderHud().stream().filter(s -> s.startsWith("Watch: ")).findFirst().get();
    }

    /**
     * 40 ticks 25 ms apart, about one second, for the Robot events to reach the LWJGL queues and
     * be handled.
     */
    private static void waitForInput() throws Exception {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ClientHarness.tick();
        }
    }
}
