/*
 * Adds extra horizontal and vertical speed to the local player while they fly, scaled by two
 * DoubleSave settings, and can hold the sprint key binding down for the flight. onTick runs on
 * every living-entity update but acts only for the client player. A boost applies only to a
 * movement key pressed together with sprint, auto sprint or ToggleSprint's toggle. heldSprint
 * records that this module pressed sprint, so the non-flying branch of onTick and onDisable
 * release it once; without the flag they would release the sprint binding on every non-flying
 * update.
 */
package com.valdelin.valdelin.module.other.pvp;

import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.DisabledModule;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.DoubleSave;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@DisabledModule
@ModInfo(fileName = "flyBoost")
public class FlyBoost extends OrbitModule implements AutoEventBus {

    @ConfigProperty(settingName = "Automatic Sprint")
    private boolean autoSprint = false;
    @ConfigProperty(settingName = "Horizontal Boost")
    private DoubleSave horizontalFlyBoost = new DoubleSave(0D, 2D, 20D);
    @ConfigProperty(settingName = "Vertical Boost")
    private DoubleSave verticalFlyBoost = new DoubleSave(0D, 2D, 20D);

    private static transient float multiHoriz = .032f;
    /**
     * Each update changes motionY by multiVert times the vertical setting, for example 0.22 × 2 =
     * 0.44 with a setting of 2.
     */
    private static transient float multiVert = .22f;
    /** Whether autoSprint holds the sprint key binding down for the current flight. */
    private transient boolean heldSprint = false;

    @SubscribeEvent
    public void onTick(LivingEvent.LivingUpdateEvent event) {
        if (minecraft.thePlayer == null) {
            return;
        }

        // LivingUpdateEvent fires for every living entity, so the instanceof check limits the
        // boost to the client player's own update.
        if (event.entity instanceof EntityPlayerSP && minecraft.thePlayer.capabilities.isFlying) {
            GameSettings cfg = minecraft.gameSettings;
            EntityPlayer player = minecraft.thePlayer;
            // The sprint binding is pressed again on each flying update, and heldSprint marks it
            // for release later.
            if (autoSprint) {
                int key = cfg.keyBindSprint.getKeyCode();
                KeyBinding.setKeyBindState(key, true);
                heldSprint = true;
            }

            // Base horizontal step, picked by Orbit.isBluist.
            float amount = Orbit.isBluist ? .025f : .027f;
            if (cfg.keyBindForward.isKeyDown() && (cfg.keyBindSprint.isKeyDown() || autoSprint || ToggleSprint.getInstance().isToggled())) {
                // The forward argument is amount × boost and the last argument is sqrt(boost). For
                // example, boost 2 with amount 0.027 gives 0.054 and about 1.414. The back, left
                // and right cases use the same values, with the sign flipped or moved into the
                // strafe argument.
                player.moveFlying(0F, (float) (amount * horizontalFlyBoost.value.doubleValue()), (float) Math.sqrt(horizontalFlyBoost.value.doubleValue()));
            }

            if (cfg.keyBindBack.isKeyDown() && (cfg.keyBindSprint.isKeyDown() || autoSprint || ToggleSprint.getInstance().isToggled())) {
                player.moveFlying(0F, (float) -(amount * horizontalFlyBoost.value.doubleValue()), (float) Math.sqrt(horizontalFlyBoost.value.doubleValue()));
            }

            if (cfg.keyBindLeft.isKeyDown() && (cfg.keyBindSprint.isKeyDown() || autoSprint || ToggleSprint.getInstance().isToggled())) {
                player.moveFlying((float) (amount * horizontalFlyBoost.value.doubleValue()), 0F, (float) Math.sqrt(horizontalFlyBoost.value.doubleValue()));
            }

            if (cfg.keyBindRight.isKeyDown() && (cfg.keyBindSprint.isKeyDown() || autoSprint || ToggleSprint.getInstance().isToggled())) {
                player.moveFlying((float) -(amount * horizontalFlyBoost.value.doubleValue()), 0F, (float) Math.sqrt(horizontalFlyBoost.value.doubleValue()));
            }

            if (cfg.keyBindJump.isKeyDown() && (cfg.keyBindSprint.isKeyDown() || autoSprint || ToggleSprint.getInstance().isToggled())) {
                player.motionY += (float) (multiVert * verticalFlyBoost.value.doubleValue());
            }

            // Descending checks isSneaking on the player, not the sneak key binding.
            if (player.isSneaking() && (cfg.keyBindSprint.isKeyDown() || autoSprint || ToggleSprint.getInstance().isToggled())) {
                player.motionY -= (float) (multiVert * verticalFlyBoost.value.doubleValue());
            }
        } else if (event.entity instanceof EntityPlayerSP && heldSprint) {
            // The flight is over: the sprint key binding is let go again.
            KeyBinding.setKeyBindState(minecraft.gameSettings.keyBindSprint.getKeyCode(), false);
            heldSprint = false;
        }
    }

    @Override
    public void onDisable() {
        super.onDisable();
        // Releases sprint only if this module pressed it, so a sprint key the user holds is left
        // alone.
        if (heldSprint) KeyBinding.setKeyBindState(minecraft.gameSettings.keyBindSprint.getKeyCode(), false);
        heldSprint = false;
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
        return "Fly Boost";
    }

    @Override
    public String getDescription() {
        return "Adjust your fly speed";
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
