/*
 * Registers a toggleable PVP entry with its name, description, icon and OTHER category. It has no
 * settings or event handlers of its own, so enabling it does nothing inside this class.
 */
package com.valdelin.valdelin.module.other.pvp;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;

import net.minecraft.util.ResourceLocation;

@ModInfo(fileName = "1.7 Hits")
public class OldHits extends OrbitModule {

    /**
     * Sets the icon shown for the module.
     */
    public OldHits() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/1.7 hits.png"));
    }

    /**
     * Supplies no HUD element.
     */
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
        return "1.7 Hits";
    }

    @Override
    public String getDescription() {
        return "Reverts hits back to 1.7";
    }

    @Override
    public Object getDescriptor() {
        return "PVP";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }

}
