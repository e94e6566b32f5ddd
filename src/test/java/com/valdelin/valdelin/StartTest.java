/*
 * Starts the client through ClientHarness with no edited config and checks that every module found
 * by the scan wrote its own JSON file into the config directory. It then exports the combined
 * profile, changes the FPS entry, loads it back and checks that new module instances replace the
 * old ones in the module list and on the HUD. It also checks that a chat message with & codes
 * becomes one line with section-sign colour codes. A second test compares the mixin config's
 * client list with the top-level classes compiled into its package.
 */
package com.valdelin.valdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.managers.HudManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.module.hud.FPS;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/** First start, profiles and chat, each through Orbit as Forge calls it. */
public class StartTest {

    @Test
    public void firstStartWritesEveryModuleAndProfilesAndChatWork() throws Exception {
        ClientHarness.start(false);

        List<OrbitModule> modules = ClientHarness.modules().getOrbitModules();
        // At least eleven modules must be found; the message carries the actual count when fewer
        // are.
        assertTrue("modules found by the scan: " + modules.size(), modules.size() >= 11);
        // Each module's ModInfo fileName plus ".json"; a Set, so two modules sharing a file name
        // count once.
        Set<String> files = modules.stream().map(m -> m.getClass().getAnnotation(ModInfo.class).fileName() + ".json").collect(Collectors.toSet());
        for (String file : files) {
            assertTrue(file, new File(ClientHarness.CONFIG, file).isFile());
        }
        // With each expected file present and the entry count equal, the config directory holds no
        // other entries.
        assertEquals(files.size(), ClientHarness.CONFIG.list().length);
        // With no config file to read, FPS starts disabled.
        assertFalse(ClientHarness.modules().getModule(FPS.class).isEnabled());

        // Profiles: export, change one setting, load it back
        JsonObject profile = ClientHarness.modules().getCombinedJson();
        // Only the exported JSON changes here; the live module keeps its colour until useProfile
        // reads the profile.
        profile.getAsJsonObject("FPS").addProperty("color", 0x123456);
        profile.getAsJsonObject("FPS").addProperty("enabled", true);
        FPS before = ClientHarness.modules().getModule(FPS.class);
        // Counted before the load, so the check further down shows the load replaced HUD elements
        // rather than adding to them.
        int elements = Manager.getManager(HudManager.class).getHudElements().size();
        ClientHarness.modules().useProfile(profile);
        FPS after = ClientHarness.modules().getModule(FPS.class);
        // Reference inequality: loading a profile builds a new FPS instance instead of updating
        // the old one.
        assertTrue(after != before);
        assertEquals(0x123456, after.color);
        assertTrue(after.isEnabled());
        assertEquals(files.size(), ClientHarness.modules().getOrbitModules().size());
        // The confirmation is the last chat line, with its colour codes already converted.
        assertEquals("\u00a77(\u00a79ValdeLin\u00a77) Successfully loaded the profile.", ClientHarness.chat().get(ClientHarness.chat().size() - 1));
        // The HUD draws the profile's modules in place of the old ones
        ClientHarness.openWindow();
        String fps = ClientHarness.renderHud().stream().filter(text -> text.endsWith(" FPS")).findFirst().get();
        // The stub font renderer's colors map gives the colour each string was drawn with; masking
        // with 0xFFFFFF drops the alpha byte so only RGB is compared.
        assertEquals(0x123456, ClientHarness.mc.fontRendererObj.colors.get(fps) & 0xFFFFFF);
        assertEquals(elements, Manager.getManager(HudManager.class).getHudElements().size());
        // No HUD element may still belong to a pre-load module: each parent must be the instance
        // now registered for that class.
        assertTrue(Manager.getManager(HudManager.class).getHudElements().stream().allMatch(e -> e.getParent() == ClientHarness.modules().getModule(e.getParent().getClass())));

        // Chat: & codes become colour codes on one client chat line
        int lines = ClientHarness.chat().size();
        OrbitAPI.get().sendMessage("&7(&9ValdeLin&7) hi");
        // Exactly one line is added, so the message is not split.
        assertEquals(lines + 1, ClientHarness.chat().size());
        assertEquals("\u00a77(\u00a79ValdeLin\u00a77) hi", ClientHarness.chat().get(lines));
    }

    /** The host weaves only the hooks its mixin config names: every class of the hooks package. */
    @Test
    public void mixinConfigNamesEveryHook() throws Exception {
        // The mixin config is read from the classpath as UTF-8.
        JsonObject config = new JsonParser().parse(new InputStreamReader(getClass().getResourceAsStream("/mixins.valdelin.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        String pkg = config.get("package").getAsString();
        Set<String> named = new HashSet<>();
        config.getAsJsonArray("client").forEach(name -> named.add(name.getAsString()));
        Set<String> hooks = new HashSet<>();
        // The compiled package directory is found relative to the working directory, with the
        // package's dots turned into slashes.
        for (File file : new File("../classes/" + pkg.replace('.', '/')).listFiles()) {
            // Names with "$" are nested or anonymous classes, so only top-level classes are
            // counted.
            if (!file.getName().contains("$")) {
                hooks.add(file.getName().replace(".class", ""));
            }
        }
        // Set equality runs both ways: every named hook exists and every top-level class in the
        // package is named.
        assertEquals(hooks, named);
    }
}
