/*
 * Decides whether an explosion sound at a given x and z may play. It mutes sounds inside dispenser
 * regions reported by MiniChunk, while the module is enabled and its setting is on. The module
 * registers itself on the Forge event bus when constructed, and each client tick refreshes the
 * timestamp passed to the region check.
 */
package com.valdelin.valdelin.module.factions.raiding;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.util.MiniChunk;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@ModInfo(fileName = "raidsounds")
public class RaidingSounds extends OrbitModule {
    /**
     * Refreshed once per client tick, so every check within one tick uses the same time.
     */
    long now = System.currentTimeMillis();

    public RaidingSounds() {
        MinecraftForge.EVENT_BUS.register(this);
        // This runs after the field initializers, so the setting starts as true.
        disableCannonExplosions = true;
    }

    @ConfigProperty(settingName = "Disable Explosion Sounds near cannons")
    private boolean disableCannonExplosions;

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        now = System.currentTimeMillis();
    }

    public boolean canPlayExplosion(double x, double z) {
        // Returns true, allowing the sound, when the setting is off or the module is disabled;
        // otherwise the sound is allowed only outside a dispenser region.
        if (!disableCannonExplosions || !isEnabled())
            return true;
        return !MiniChunk.inDispenserRegion(x, z, now);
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
        return "Raiding Sounds";
    }

    @Override
    public String getDescription() {
        return "Allows you to control what sounds are played";
    }

    @Override
    public Object getDescriptor() {
        return "RAIDING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FACTIONS;
    }
}
