/*
 * Opens a fresh menu, clicks the tab whose object is EnumPage.SETTINGS and checks that the module
 * labels are shown. It then clicks the first ENABLED toggle and drags the LIMIT TNT AMOUNT slider
 * past its left end. After Escape, it reads the module's config file to confirm what was saved.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valdelin.valdelin.ClientHarness;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.module.fps.TNTSand;

import gui.components.LabelComponent;
import gui.components.NumberSlider;
import gui.components.PredicatedTexture;
import gui.components.ToggleComponent;
import gui.pages.EnumPage;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/** The FPS tab lists the FPS modules with an enabled row first; its changes are saved on Escape. */
public class FpsPageTest {

    @Test
    public void fpsTabEnablesAModuleAndSetsItsNumbers() throws Exception {
        OrbitMenu menu = MenuHarness.open();
        // The tab is picked by its EnumPage object, not by text.
        PredicatedTexture<?> tab = MenuHarness.shown(menu, PredicatedTexture.class).stream().filter(t -> t.object == EnumPage.SETTINGS).findFirst().get();
        MenuHarness.click(tab, 0);
        List<String> labels = MenuHarness.shown(menu, LabelComponent.class).stream().map(l -> l.text).collect(Collectors.toList());
        // containsAll ignores order and extra labels; the message lists all labels shown.
        assertTrue(labels.toString(), labels.containsAll(Arrays.asList("CHUNK QUEUEING", "LIGHTING", "ENABLED", "LIMIT TNT AMOUNT")));

        // The first module on the page, by name, is Cannoning FPS
        MenuHarness.click(MenuHarness.inRow(menu, "ENABLED", ToggleComponent.class), 0);
        // inRow takes the first ENABLED row found, which must belong to TNTSand.
        assertTrue(ClientHarness.modules().getModule(TNTSand.class).isEnabled());
        // Read from disk before Escape, so the toggle's click alone must have written the file.
        assertTrue("saved when the click ends", saved(TNTSand.class).get("enabled").getAsBoolean());
        NumberSlider slider = MenuHarness.inRow(menu, "LIMIT TNT AMOUNT", NumberSlider.class);
        // The drag is real input: press at the centre, move 40 px past the left edge while held,
        // then release.
        MenuHarness.move(slider.region.getCenter().x, slider.region.getCenter().y);
        MenuHarness.robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        MenuHarness.move(slider.region.getLeft() - 40, slider.region.getCenter().y);
        MenuHarness.robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Extra frames let the release be handled before Escape is sent.
        MenuHarness.frames(3);
        MenuHarness.key(KeyEvent.VK_ESCAPE);

        // The drag past the left end is expected to leave the saved value at 1.
        assertEquals(1, saved(TNTSand.class).getAsJsonObject("limitTNTAmount").get("value").getAsInt());
    }

    /**
     * Reads a module's config file, named by its ModInfo fileName plus ".json", as UTF-8 JSON.
     */
    private static JsonObject saved(Class<?> module) throws Exception {
        String file = module.getAnnotation(ModInfo.class).fileName() + ".json";
        return new JsonParser().parse(new String(Files.readAllBytes(new File(ClientHarness.CONFIG, file).toPath()), "UTF-8")).getAsJsonObject();
    }
}
