/*
 * Counts the hits the player lands on other players and shows that combo as HUD text.
 * onAttackEntity raises comboCount for each qualifying attack, and onTick resets it to zero
 * whenever the player's own health changes, so a combo lasts until the player's health moves. Both
 * handlers share the comboCount, health and cooldown fields and do nothing while the module is
 * disabled.
 */
package com.valdelin.valdelin.module.hud;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.module.util.RenderText;

import java.awt.Color;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@ModInfo(fileName = "comboDisplay")
public class ComboDisplay extends OrbitModule implements AutoEventBus, HudModule {

    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.WHITE.getRGB();
    @ConfigProperty(settingName = "Chroma") private boolean chromaToggle = false;
    @ConfigProperty(settingName = "Background") private boolean backGround = false;
    @ConfigProperty(settingName = "Text Shadow") private boolean textShadow = false;
    @ConfigProperty(settingName = "Background Alpha") public IntSave backgroundAlpha = new IntSave(1, 150, 255);


    {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/combo display.png"));
    }

    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    transient HudElement<OrbitModule> hudElement;

    transient int comboCount = 0;
    /**
     * Last health seen by onTick. Starting at 0 means the first tick with a living player records
     * its health and clears the count.
     */
    transient float health = 0;

    /**
     * Epoch time in milliseconds before which further hits are not counted.
     */
    transient long cooldown = 0;


    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent e) {
        if(!this.isEnabled()) {
            return;
        }
        // Any exception, such as when no player is loaded, is swallowed and the tick is skipped.
        try {
            // Any change in health, whether damage or healing, ends the combo.
            if(health != minecraft.thePlayer.getHealth()) {
                comboCount = 0;
                health = minecraft.thePlayer.getHealth();
            } else {
                health = minecraft.thePlayer.getHealth();
            }
        } catch (Exception ignored) {
        }
    }

    @SubscribeEvent
    public void onAttackEntity(AttackEntityEvent event) {
        try {

        // Only attacks on players count.
        if(!this.isEnabled() || !(event.target instanceof EntityPlayer)) {
            return;
        }
        // The hit must match what the crosshair is on: objectMouseOver must be an entity hit whose
        // entity id equals the event target's id.
        if(minecraft.objectMouseOver == null || minecraft.objectMouseOver.typeOfHit !=
                MovingObjectPosition.MovingObjectType.ENTITY) {
            return;
        }
        if(minecraft.objectMouseOver.entityHit.getEntityId() != event.target.getEntityId()) {
            return;
        }
        // Hits within 500 ms of the last counted one are ignored, so hits at 0, 300 and 600 ms
        // give a count of 2.
        if(cooldown > System.currentTimeMillis()) {
            return;
        }
        comboCount++;
        cooldown = System.currentTimeMillis() + 500;
        } catch (Exception ignored) {

        }
    }



    @Override
    public void renderHudElement() {
        // Shown as "Combo: " followed by the count, for example "Combo: 3".
        new RenderText("Combo: " + comboCount, hudElement, backGround, backgroundAlpha.value, chromaToggle,
                color, textShadow);
    }

    @Override
    public boolean isHudElementEnabled() {
        return this.isEnabled();
    }

    @Override
    public void setHudElement(HudElement<OrbitModule> element) {
        hudElement = element;
    }

    @Override
    public HudInfo getHudInfo() {
        return hudInfo;
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return hudElement;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Combo Display";
    }

    @Override
    public String getDescription() {
        return "Displays your combo from hitting a player";
    }

    @Override
    public Object getDescriptor() {
        return "HUD";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.HUD;
    }

}
