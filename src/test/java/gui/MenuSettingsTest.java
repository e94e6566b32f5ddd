/*
 * Drives the menu with real Robot input: it finds the stop watch by typing into the first text
 * field and opens its settings with a right click. There it sets two key binds, a toggle, a slider
 * and a colour, then enables the module from the HUD category and checks the saved stopWatchHud
 * config after Escape. It then checks that the watch hears its start key while enabled and not its
 * reset key while disabled. Last, it steps Best Adjust's Direction list with its arrows and checks
 * the saved option and the label.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdelin.valdelin.ClientHarness;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.module.factions.raiding.BestAdjustModule;
import com.valdelin.valdelin.module.hud.StopWatch;

import gui.components.ColorPickerComponent;
import gui.components.KeyBindSelector;
import gui.components.LabelComponent;
import gui.components.ListComponent;
import gui.components.ModuleBoxComponent;
import gui.components.NumberSlider;
import gui.components.RectComponent;
import gui.components.Texture;
import gui.components.ToggleComponent;
import gui.resources.EnumResource;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

/**
 * Right-click a module box and change each kind of setting, left-click it to start and stop its
 * handlers, Escape: config/orbitv6 has the changes.
 */
public class MenuSettingsTest {

    @Test
    public void settingsAndToggleAreSavedAndHandlersFollowTheToggle() throws Exception {
        OrbitMenu menu = MenuHarness.open();
        StopWatch watch = ClientHarness.modules().getModule(StopWatch.class);
        // The first RectComponent shown takes typed text; "STOP" narrows the boxes, and four
        // backspaces clear it further down.
        MenuHarness.click(MenuHarness.shown(menu, RectComponent.class).get(0), 0);
        MenuHarness.key(KeyEvent.VK_S, KeyEvent.VK_T, KeyEvent.VK_O, KeyEvent.VK_P);
        // Button 1 is a right click, which opens the box's settings instead of toggling the
        // module.
        MenuHarness.click(box(menu), 1);

        // Key binds: start on J, reset on K
        MenuHarness.click(MenuHarness.inRow(menu, "START TIME", KeyBindSelector.class), 0);
        // After a selector is clicked, the next key pressed becomes its bind.
        MenuHarness.key(KeyEvent.VK_J);
        MenuHarness.click(MenuHarness.inRow(menu, "RESET TIME", KeyBindSelector.class), 0);
        MenuHarness.key(KeyEvent.VK_K);
        // Toggle, slider dragged past its right end, colour from the picker's bottom left corner
        MenuHarness.click(MenuHarness.inRow(menu, "TEXT SHADOW", ToggleComponent.class), 0);
        NumberSlider slider = MenuHarness.inRow(menu, "BACKGROUND ALPHA", NumberSlider.class);
        MenuHarness.move(slider.region.getCenter().x, slider.region.getCenter().y);
        MenuHarness.robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Dragging 40 px past the right end is expected to leave the saved alpha at 255.
        MenuHarness.move(slider.region.getRight() + 40, slider.region.getCenter().y);
        MenuHarness.robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        MenuHarness.frames(3);
        // Clicking the COLOR row opens a Picker, which is looked up only after this click.
        MenuHarness.click(MenuHarness.inRow(menu, "COLOR", ColorPickerComponent.class), 0);
        ColorPickerComponent.Picker picker = MenuHarness.shown(menu, ColorPickerComponent.Picker.class).get(0);
        // 2 px inside the bottom-left corner; the checks below expect an opaque, near-black colour
        // there.
        MenuHarness.move(picker.region.getLeft() + 2, picker.region.getBottom() - 2);
        MenuHarness.robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        MenuHarness.frames(3);
        MenuHarness.robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        MenuHarness.frames(3);

        // A category click leaves the settings for the boxes; enable, close
        MenuHarness.click(MenuHarness.shown(menu, Texture.class).stream().filter(t -> EnumModuleCategory.HUD.icon.equals(t.resourceLocation)).findFirst().get(), 0);
        // Changing settings does not enable the module; only the left click on its box does.
        assertFalse(watch.isEnabled());
        MenuHarness.click(box(menu), 0);
        assertTrue(watch.isEnabled());
        MenuHarness.key(KeyEvent.VK_ESCAPE);
        // Escape closes the menu, so no screen is left open.
        assertNull(ClientHarness.mc.currentScreen);

        JsonObject saved = config("stopWatchHud");
        assertTrue(saved.get("enabled").getAsBoolean());
        assertEquals(Keyboard.KEY_J, saved.getAsJsonObject("startKeybind").get("keyBind").getAsInt());
        assertEquals(Keyboard.KEY_K, saved.getAsJsonObject("resetKeybind").get("keyBind").getAsInt());
        assertTrue(saved.get("textShadow").getAsBoolean());
        assertEquals(255, saved.getAsJsonObject("backgroundAlpha").get("value").getAsInt());
        int color = saved.get("color").getAsInt();
        // The unsigned shift leaves only the top byte, the alpha, which must be fully opaque.
        assertEquals(0xFF, color >>> 24);
        // Each RGB channel must be under 40; the message shows the colour in hex.
        assertTrue(Integer.toHexString(color), (color >> 16 & 255) < 40 && (color >> 8 & 255) < 40 && (color & 255) < 40);

        // The enabled watch hears its start key
        MenuHarness.key(KeyEvent.VK_J);
        // A short wait lets the started watch show a non-zero time.
        Thread.sleep(30);
        assertNotEquals("Watch: 0.000s", watchText());

        // Disabled through its box, it no longer hears the reset key (pressed with the menu closed)
        Manager.getManager(KeyBindManager.class).keyPressed(Keyboard.KEY_RSHIFT);
        MenuHarness.frames(3);
        MenuHarness.click(box(menu = (OrbitMenu) ClientHarness.mc.currentScreen), 0);
        // Left-clicking the box toggles the module back off.
        assertFalse(watch.isEnabled());
        MenuHarness.key(KeyEvent.VK_ESCAPE);
        // K, now bound to reset, is pressed with the menu closed and the watch disabled.
        MenuHarness.key(KeyEvent.VK_K);
        // Re-enabled through a fresh menu; a still non-zero time shows the reset key was ignored
        // while disabled.
        MenuHarness.click(box(menu = MenuHarness.rightShift()), 0);
        MenuHarness.key(KeyEvent.VK_ESCAPE);
        assertNotEquals("Watch: 0.000s", watchText());

        // An enum list: Best Adjust's Direction steps North -> South by its right arrow, then back
        // past the first option to the last by its left arrow
        Manager.getManager(KeyBindManager.class).keyPressed(Keyboard.KEY_RSHIFT);
        MenuHarness.frames(3);
        // The ALL category icon lists every module again.
        MenuHarness.click(MenuHarness.shown(menu = (OrbitMenu) ClientHarness.mc.currentScreen, Texture.class).stream().filter(t -> EnumModuleCategory.ALL.icon.equals(t.resourceLocation)).findFirst().get(), 0);
        MenuHarness.click(MenuHarness.shown(menu, RectComponent.class).get(0), 0);
        // Four backspaces remove "STOP"; "BEST" then narrows the boxes to Best Adjust.
        MenuHarness.key(KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_B, KeyEvent.VK_E, KeyEvent.VK_S, KeyEvent.VK_T);
        MenuHarness.click(MenuHarness.shown(menu, ModuleBoxComponent.class).stream().filter(box -> box.module instanceof BestAdjustModule).findFirst().get(), 1);
        ListComponent list = MenuHarness.inRow(menu, "DIRECTION", ListComponent.class);
        // The right arrow steps one option forward, and the choice is written to best_adjust_new
        // before Escape.
        MenuHarness.click(arrow(list, EnumResource.DIRECTION_ARROW_2), 0);
        assertEquals("South", option(config("best_adjust_new").getAsJsonObject("direction")));
        MenuHarness.click(arrow(list, EnumResource.DIRECTION_ARROW_1), 0);
        // Two left-arrow steps from South pass the first option and wrap to the last, which the
        // label shows in capitals.
        MenuHarness.click(arrow(list, EnumResource.DIRECTION_ARROW_1), 0);
        assertEquals("WEST", ((LabelComponent) list.children.stream().filter(c -> c instanceof LabelComponent).findFirst().get()).text);
        MenuHarness.key(KeyEvent.VK_ESCAPE);
    }

    /**
     * Picks a list's arrow by the resource location of its Texture child.
     */
    private static Texture arrow(ListComponent list, EnumResource arrow) {
        return (Texture) list.children.stream().filter(c -> c instanceof Texture && arrow.resourceLocation.equals(((Texture) c).resourceLocation)).findFirst().get();
    }

    /**
     * The saved enum holds an options array and an index; this returns the option at that index.
     */
    private static String option(JsonObject enumSave) {
        return enumSave.getAsJsonArray("options").get(enumSave.get("index").getAsInt()).getAsString();
    }

    /**
     * Reads a module config by file name from the config directory as UTF-8 JSON.
     */
    private static JsonObject config(String fileName) throws Exception {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(ClientHarness.CONFIG, fileName + ".json").toPath()), "UTF-8")).getAsJsonObject();
    }

    /**
     * The box whose module is the StopWatch; boxes are found again from each new menu.
     */
    private static ModuleBoxComponent box(OrbitMenu menu) {
        return MenuHarness.shown(menu, ModuleBoxComponent.class).stream().filter(box -> box.module instanceof StopWatch).findFirst().get();
    }

    /**
     * The stop watch's HUD line, found by its "Watch: " prefix.
     */
    private static String watchText() {
        return ClientHarness.renderHud().stream().filter(s -> s.startsWith("Watch: ")).findFirst().get();
    }
}
