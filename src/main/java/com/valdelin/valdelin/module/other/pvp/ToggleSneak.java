/*
 * Each client tick, while the module is enabled and a player exists, sets the sneak key binding's
 * pressed state to the toggled field whenever the binding reads as not down. The state set here is
 * what isKeyDown reports on the next tick. Once toggled is true, the branch stops running until
 * something clears the binding.
 */
package com.valdelin.valdelin.module.other.pvp;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.DisabledModule;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@DisabledModule
@ModInfo(fileName = "toggleSneak")
public class ToggleSneak extends OrbitModule implements AutoEventBus {

    private transient boolean toggled = false;

    @SubscribeEvent
    public void onTickEvent(TickEvent.ClientTickEvent event) {
        if (isEnabled() == false){
            return;
        }

        // Do nothing if no player
        if (minecraft.thePlayer == null) {
            return;
        }

        // Acts only when the binding is up, so a sneak key the user is holding is never
        // overridden.
        if (!minecraft.gameSettings.keyBindSneak.isKeyDown()) {

            int key = minecraft.gameSettings.keyBindSneak.getKeyCode();
            KeyBinding.setKeyBindState(key, toggled);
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
        return "Toggle Sneak";
    }

    @Override
    public String getDescription() {
        return "Toggleable sneak";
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
