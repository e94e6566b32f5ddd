/*
 * Holds two settings that turn sand and TNT visibility through walls on or off, exposed through
 * getters and through a static instance. It has no event handlers, draws nothing itself and
 * provides no HUD element.
 */
package com.valdelin.valdelin.module.factions.cannoning;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;

import net.minecraft.util.ResourceLocation;

@ModInfo(fileName = "cannonview")
public class CannonView extends OrbitModule {

    public CannonView() {
        // Each construction replaces the static reference, so getInstance returns the latest
        // module, or null before any is built.
        INSTANCE = this;
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/cannon view.png"));
    }

    private static transient CannonView INSTANCE;

    @ConfigProperty(settingName = "Sand Through Walls")
    public boolean showSand = true;

    @ConfigProperty(settingName = "TNT Through Walls")
    public boolean showTNT = true;

    public boolean isShowSand() {
        return showSand;
    }

    public boolean isShowTNT() {
        return showTNT;
    }

    public static CannonView getInstance() {
        return INSTANCE;
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        // Returns no HUD element, so this module adds nothing to the HUD.
        return null;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Cannon View";
    }

    @Override
    public String getDescription() {
        return "View TNT and Sand through walls";
    }

    @Override
    public Object getDescriptor() {
        return "CANNONING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FACTIONS;
    }
}
