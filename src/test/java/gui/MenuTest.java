/*
 * Drives one end-to-end test of the client's menu: MenuHarness opens it, then clicks and typed
 * keys narrow the module boxes, and each assertion compares the boxes the harness reports as shown
 * with the module list from ClientHarness. The steps share one menu and run in a fixed order, so
 * each search starts from the category and text the step before left behind. After Escape closes
 * it, the test shows teltevex.OrbitGui and reads its labels through BasicGuiHandler's private
 * elements list, walking each element's children.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdelin.valdelin.ClientHarness;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.module.factions.raiding.BestAdjustModule;
import com.valdelin.valdelin.module.hud.StopWatch;
import com.valdelin.valdelin.module.other.pvp.ToggleSprint;

import dev.weltavio.gui.BasicGuiHandler;
import dev.weltavio.gui.elements.BasicElement;
import dev.weltavio.gui.elements.LabelElement;

import gui.components.LabelComponent;
import gui.components.ModuleBoxComponent;
import gui.components.RectComponent;
import gui.components.Texture;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.lwjgl.opengl.GL11;

/** Right Shift opens the menu; its tabs, a category and the search pick the module boxes shown (and the second menu's). */
public class MenuTest {

    @Test
    public void opensWithTabsThenCategoryAndSearchFilterTheModules() throws Exception {
        OrbitMenu menu = MenuHarness.open();
        // While the menu is up, rendering the HUD gives nothing.
        assertTrue(ClientHarness.renderHud().isEmpty());
        List<String> labels = MenuHarness.shown(menu, LabelComponent.class).stream().map(l -> l.text).collect(Collectors.toList());
        assertTrue(labels.toString(), labels.containsAll(Arrays.asList("ALL MODS", "FPS")));
        // With no category or search chosen, the box count equals the number of registered
        // modules.
        assertEquals(ClientHarness.modules().getOrbitModules().size(), boxes(menu).size());

        // Pick the HUD category: only modules with a HUD element are left
        Texture hud = MenuHarness.shown(menu, Texture.class).stream().filter(t -> EnumModuleCategory.HUD.icon.equals(t.resourceLocation)).findFirst().get();
        // The HUD tab was found by its texture matching the category's icon, not by its position
        // among the textures.
        MenuHarness.click(hud, 0);
        hud.draw(0, 0, 1.0F); // a texture leaves texturing on for what is drawn after it
        assertTrue(GL11.glIsEnabled(GL11.GL_TEXTURE_2D));
        List<OrbitModule> hudModules = ClientHarness.modules().getOrbitModules().stream().filter(m -> m.getHudElement() != null).collect(Collectors.toList());
        // Compared as sets, so box order does not matter here, unlike the list comparisons further
        // down.
        assertEquals(new HashSet<>(hudModules), new HashSet<>(boxes(menu)));

        // Click the search box and type "Watx", backspace, "ch": the page filters by name, in any case
        MenuHarness.click(MenuHarness.shown(menu, RectComponent.class).get(0), 0);
        // Shift is held only for W, so the text reads "Watx", then "Watch" after the backspace;
        // the match ignores case and leaves only Stop Watch.
        MenuHarness.robot.keyPress(KeyEvent.VK_SHIFT);
        MenuHarness.key(KeyEvent.VK_W);
        MenuHarness.robot.keyRelease(KeyEvent.VK_SHIFT);
        MenuHarness.key(KeyEvent.VK_A, KeyEvent.VK_T, KeyEvent.VK_X, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_C, KeyEvent.VK_H);
        assertEquals(Arrays.asList(ClientHarness.modules().getModule(StopWatch.class)), boxes(menu));

        // In ALL, "adjust" (Best Adjust's alias and name) and "flyb" (only Toggle Sprint's alias "Flyboost")
        MenuHarness.click(MenuHarness.shown(menu, Texture.class).stream().filter(t -> EnumModuleCategory.ALL.icon.equals(t.resourceLocation)).findFirst().get(), 0);
        MenuHarness.click(MenuHarness.shown(menu, RectComponent.class).get(0), 0);
        // Five backspaces clear "Watch", which shows the search text survives the switch to ALL;
        // the box then reads "adjust".
        MenuHarness.key(KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_A, KeyEvent.VK_D, KeyEvent.VK_J, KeyEvent.VK_U, KeyEvent.VK_S, KeyEvent.VK_T);
        assertEquals(Arrays.asList(ClientHarness.modules().getModule(BestAdjustModule.class)), boxes(menu));
        // Six backspaces remove the six letters of "adjust", leaving "flyb".
        MenuHarness.key(KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_F, KeyEvent.VK_L, KeyEvent.VK_Y, KeyEvent.VK_B);
        assertEquals(Arrays.asList(ClientHarness.modules().getModule(ToggleSprint.class)), boxes(menu));

        MenuHarness.key(KeyEvent.VK_ESCAPE);
        // Escape leaves no screen open.
        assertNull(ClientHarness.mc.currentScreen);

        // The second, emptier menu (teltevex): its page tabs, and each module once as searched
        ClientHarness.mc.displayGuiScreen(new teltevex.OrbitGui());
        // labels() scans the current screen's elements on each call, so every assertion sees the
        // screen as it is at that moment.
        assertTrue(labels().containsAll(Arrays.asList("MACROS", "PROFILES")));
        assertEquals(1, Collections.frequency(labels(), "Stop Watch"));
        // The search callback is called directly here rather than through typed keys.
        teltevex.OrbitGui.searchBarCallBack.accept("watch");
        // Labels other than the two names are filtered out, so only the presence of Stop Watch and
        // the absence of Clock are checked.
        assertEquals(Arrays.asList("Stop Watch"), labels().stream().filter(l -> l.equals("Stop Watch") || l.equals("Clock")).collect(Collectors.toList()));
    }

    @SuppressWarnings("unchecked")
    private static List<String> labels() throws Exception {
        // The field is private to BasicGuiHandler, so it is read by reflection; the current screen
        // must be a BasicGuiHandler, or the get fails.
        Field elements = BasicGuiHandler.class.getDeclaredField("elements");
        elements.setAccessible(true);
        List<String> labels = new ArrayList<>();
        ((List<BasicElement<?>>) elements.get(ClientHarness.mc.currentScreen)).forEach(element -> addLabels(element, labels));
        return labels;
    }

    /**
     * Depth first, parent before its children, so labels come out in tree order and a LabelElement
     * at any depth is collected.
     */
    private static void addLabels(BasicElement<?> element, List<String> labels) {
        if (element instanceof LabelElement) {
            labels.add(((LabelElement) element).text);
        }
        element.children.forEach(child -> addLabels(child, labels));
    }

    /**
     * Gives the module of each shown box in display order, so the single-module list assertions
     * also check that nothing else is shown.
     */
    private static List<OrbitModule> boxes(OrbitMenu menu) {
        return MenuHarness.shown(menu, ModuleBoxComponent.class).stream().map(box -> box.module).collect(Collectors.toList());
    }
}
