/*
 * Draws a translucent full-screen color over the HUD when the player's health falls below a set
 * threshold, and can play a sound once at that moment. The handler acts only after the food bar
 * element is drawn, which gives one draw per frame. The soundPlayed flag resets as soon as health
 * is back at or above the threshold.
 */
package com.valdelin.valdelin.module.other.visual;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Low HP Tint
 * Tints the screen red (or any color) when the player's health is low (default color = red, health = 8)
 */
@ModInfo(
        fileName = "lowhptint"
)
public class LowHPTint extends OrbitModule implements AutoEventBus {

    public LowHPTint() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/low hp tint.png"));
    }

    /**
     * Health is counted in half-hearts as returned by getHealth, so the default 8 alerts below
     * four hearts; the range is 1 to 20.
     */
    @ConfigProperty(
            settingName = "Health To Alert"
    )
    public IntSave threshold = new IntSave(1, 8, 20);

    @ConfigProperty(
            settingName = "Tint Color",
            settingCategory = ConfigProperty.OrbitSettingCategory.COLOR
    )
    private int color = Color.red.getRGB();

    /**
     * Alpha from 1 to 255 for the tint, default 40.
     */
    @ConfigProperty(
            settingName = "Opacity (Lower is Transparent)"
    )
    public IntSave opacity = new IntSave(1, 40, 255);

    @ConfigProperty(
            settingName = "Play Sound When Low"
    )
    public boolean playSoundWhenLow = true;

    /**
     * Passed directly as the sound volume, from 1 to 100, default 50.
     */
    @ConfigProperty(
            settingName = "volume"
    )
    public IntSave volume = new IntSave(1, 50, 100);

    private transient boolean soundPlayed = false;

    @SubscribeEvent
    public void renderGame(RenderGameOverlayEvent.Post event) {
        if (event == null) return;
        // Filtering on the FOOD element makes the tint draw once per frame instead of once for
        // every overlay element posted.
        if (event.type != RenderGameOverlayEvent.ElementType.FOOD) return;
        // Health is a float compared against the integer threshold, so 7.5 triggers with the
        // default 8 but 8.0 does not.
        if (minecraft.thePlayer.getHealth() < threshold.value) {
            GlStateManager.resetColor();
            Color tint = new Color(color);
            // The sound plays once each time health drops below the threshold.
            if (playSoundWhenLow && !soundPlayed) minecraft.thePlayer.playSound("random.orb", volume.value, 1.2F);
            soundPlayed = true;
            // The tint keeps the chosen color's RGB but replaces its alpha with the opacity
            // setting; displayWidth and displayHeight are window pixels, never smaller than the
            // scaled GUI size, so the rectangle covers the whole screen.
            Gui.drawRect(0, 0, Minecraft.getMinecraft().displayWidth, Minecraft.getMinecraft().displayHeight, new Color(tint.getRed(), tint.getGreen(), tint.getBlue(), opacity.value).getRGB());
        } else {
            soundPlayed = false;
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
        return "Low HP Tint";
    }

    @Override
    public String getDescription() {
        return "Tints the screen when on low HP";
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
