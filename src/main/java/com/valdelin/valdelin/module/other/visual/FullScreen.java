/*
 * Turns the game's fullscreen mode into a borderless window that covers the desktop, and restores
 * a normal resizable window when fullscreen is left. A client tick handler compares
 * minecraft.isFullScreen() with the hasFixed flag, so each switch is applied once per change
 * rather than on every tick.
 */
package com.valdelin.valdelin.module.other.visual;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

@ModInfo(
        fileName = "fullScreen"
)
public class FullScreen extends OrbitModule implements AutoEventBus {
    public FullScreen(){
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/fullscreen.png"));
    }

    /**
     * True while the borderless window is in place; it flips only after every Display call of a
     * branch succeeds, so a switch that throws is tried again on the next tick.
     */
    private transient boolean hasFixed = false;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        try {
            if (minecraft.isFullScreen() && !hasFixed) {
                System.setProperty("org.lwjgl.opengl.Window.undecorated", "true");
                // The window takes the desktop's display mode and sits at the screen origin, while
                // LWJGL's own fullscreen is turned off, so the game fills the screen as a normal
                // window.
                Display.setDisplayMode(Display.getDesktopDisplayMode());
                Display.setLocation(0, 0);
                Display.setFullscreen(false);
                Display.setResizable(false);
                hasFixed = true;
            } else if (!minecraft.isFullScreen() && hasFixed) {
                System.setProperty("org.lwjgl.opengl.Window.undecorated", "false");
                // The windowed mode comes back from the game's current displayWidth and
                // displayHeight.
                Display.setDisplayMode(new DisplayMode(minecraft.displayWidth, minecraft.displayHeight));
                Display.setResizable(true);
                hasFixed = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return null;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Full Screen";
    }

    @Override
    public String getDescription() {
        return "Allows you to make your Minecraft fullscreen and still be able to use other windows without the game disappearing";
    }

    @Override
    public Object getDescriptor() {
        return "VISUAL";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }
}
