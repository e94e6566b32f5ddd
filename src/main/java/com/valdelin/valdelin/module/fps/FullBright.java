/*
 * Declares a lighting settings module with one flag for all lighting calls and eighteen numbered
 * flags, all off by default. It also has a static brightness value, chosen once when the class
 * initializes, based on whether the class net.optifine.Log can be loaded. Apart from that it only
 * returns its name, description and FPS descriptor, with a null HUD element and no aliases.
 */
package com.valdelin.valdelin.module.fps;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitFPSModule;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;

@ModInfo(fileName = "fullbright")
public class FullBright extends OrbitFPSModule
{

    /**
     * Java requires a blank static final to be assigned exactly once. The static block therefore
     * sets a local flag inside the try and assigns brightness once, after it.
     */
    public static final int brightness;
    static {
        boolean has = false;
        try {
            // Class.forName loads and initializes the named class. Catching Throwable means that a
            // missing class, or any linkage or initializer error, leaves has false instead of
            // failing this class's own initialization.
            Class.forName("net.optifine.Log");
            has = true;
        } catch (Throwable e) {
        }
        // When the class is present the value is 0x00ffffff, which is 16777215 with only the low
        // 24 bits set; otherwise it is 200.
        brightness = has ? 0x00ffffff : 200;
    }
    @ConfigProperty(settingName = "Remove All Lighting Calls")
    public boolean lightAll = false;

    @ConfigProperty(settingName = "Remove Lighting Call 1")
    public boolean light1 = false;

    @ConfigProperty(settingName = "Remove Lighting Call 2")
    public boolean light2 = false;

    @ConfigProperty(settingName = "Remove Lighting Call 3")
    public boolean light3 = false;

    @ConfigProperty(settingName = "Remove Lighting Call 4")
    public boolean light4 = false;

    @ConfigProperty(settingName = "Remove Lighting Call 5")
    public boolean light5 = false;

    @ConfigProperty(settingName = "Remove Lighting Call 6")
    public boolean light6 = false;

    @ConfigProperty(settingName = "Remove Lighting Call 7")
    public boolean light7 = false;

    @ConfigProperty(settingName = "Remove Lighting Call 8")
    public boolean light8 = false;

    @ConfigProperty(settingName = "Remove Lighting Call 9")
    public boolean light9 = false;

    @ConfigProperty(settingName = "Remove Lighting Call 10")
    public boolean light10 = false;

    @ConfigProperty(settingName = "Remove Lighting Call 11")
    public boolean light11 = false;

    @ConfigProperty(settingName = "Remove Lighting Call 12")
    public boolean light12 = false;

    @ConfigProperty(settingName = "Remove Lighting Call 13")
    public boolean light13 = false;

    @ConfigProperty(settingName = "Remove Lighting Call 14")
    public boolean light14 = false;

    @ConfigProperty(settingName = "Remove Lighting Call 15")
    public boolean light15 = false;

    @ConfigProperty(settingName = "Remove Lighting Call 16")
    public boolean light16 = false;

    @ConfigProperty(settingName = "Remove Lighting Call 17")
    public boolean light17 = false;

    @ConfigProperty(settingName = "Remove Lighting Call 18")
    public boolean light18 = false;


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
        return "Lighting";
    }

    @Override
    public String getDescription() {
        return "Removes Lighting Calls from the game to improve performance";
    }

    @Override
    public Object getDescriptor() {
        return "FPS";
    }
}
