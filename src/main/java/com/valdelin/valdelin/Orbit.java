/*
 * Forge mod entry point. Constructing Orbit runs the OrbitAPI constructor, which makes it the
 * instance OrbitAPI.get() returns. preInit then builds the managers, the two menu key handlers,
 * the socket and group handlers and the wing renderer. init then sets up the modules, so it must
 * come after preInit has created the ModuleManager.
 */
package com.valdelin.valdelin;

import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.cosmetics.wings.WingRenderer;
import com.valdelin.valdelin.handler.CommonsHandler;
import com.valdelin.valdelin.handler.GenericSocketHandler;
import com.valdelin.valdelin.handler.GroupHandler;
import com.valdelin.valdelin.handler.SocketHandler;
import com.valdelin.valdelin.managers.CannonEntityManager;
import com.valdelin.valdelin.managers.CosmeticManager;
import com.valdelin.valdelin.managers.HudManager;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.managers.MacroManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.managers.ThirdPartyModManager;
import com.valdelin.valdelin.managers.VerificationManager;
import com.valdelin.valdelin.util.LessArrayLists;
import com.valdelin.valdelin.util.Scheduler;

import gui.OrbitMenu;

import LORVANIA.SchemGui;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.lwjgl.input.Keyboard;

/**
 * The mod class Forge loads: pre-init builds the managers and handlers, init loads the modules.
 */
@Mod(modid = Orbit.MODID, name = "Orbit", version = "6.0", clientSideOnly = true)
public class Orbit extends OrbitAPI {

    public static final String MODID = "valdelin";

    /**
     * Selects the lower fly boost step of ToggleSprint and FlyBoost.
     */
    public static boolean isBluist = false;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        new ModuleManager();
        new HudManager();
        new KeyBindManager();
        // Right Shift opens the menu when no screen is open
        Manager.getManager(KeyBindManager.class).addHandler(key -> {
            // The null-screen check keeps Right Shift from replacing a screen that is already
            // open, including a menu opened earlier.
            if (key == Keyboard.KEY_RSHIFT && minecraft.currentScreen == null) {
                minecraft.displayGuiScreen(new OrbitMenu());
            }
        });
        // Numpad / opens the schematic browser when no screen is open
        Manager.getManager(KeyBindManager.class).addHandler(key -> {
            // The same guard as the menu key, so numpad slash never stacks a schematic browser
            // over another screen.
            if (key == Keyboard.KEY_DIVIDE && minecraft.currentScreen == null) {
                minecraft.displayGuiScreen(new SchemGui());
            }
        });
        new CannonEntityManager();
        new CosmeticManager();
        new MacroManager();
        new VerificationManager();
        new ThirdPartyModManager(event);

        // The handlers are built after the managers. When the orbit.socket.host and
        // orbit.socket.port properties are both set, the SocketHandler constructor starts its
        // connection thread right here.
        new CommonsHandler();
        new GenericSocketHandler();
        new SocketHandler();
        new GroupHandler();
        new WingRenderer();

        MinecraftForge.EVENT_BUS.register(new Scheduler());
        MinecraftForge.EVENT_BUS.register(new LessArrayLists());
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Runs only in init, once every manager and handler from preInit exists, so modules can
        // look them up during setup.
        Manager.getManager(ModuleManager.class).init();
    }
}
