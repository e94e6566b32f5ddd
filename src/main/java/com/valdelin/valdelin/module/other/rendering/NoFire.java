/*
 * Hides the on-screen fire overlay by cancelling each RenderBlockOverlayEvent whose overlay type
 * is FIRE.
 */
package com.valdelin.valdelin.module.other.rendering;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;

import net.minecraftforge.client.event.RenderBlockOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(fileName = "noFireModule")
public class NoFire extends OrbitModule implements AutoEventBus {

    @SubscribeEvent
    public void onRenderBlockOverlay(RenderBlockOverlayEvent event){
        // Already-cancelled events are left alone, and the isCancelable check is needed because
        // Forge throws when setCanceled is called on an event that cannot be cancelled.
        if(!event.isCanceled() && event.isCancelable() && event.overlayType == RenderBlockOverlayEvent.OverlayType.FIRE) {
            event.setCanceled(true);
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
        return "No Fire";
    }

    @Override
    public String getDescription() {
        return "Disables fire from showing on screen";
    }

    @Override
    public Object getDescriptor() {
        return "RENDERING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }
}
