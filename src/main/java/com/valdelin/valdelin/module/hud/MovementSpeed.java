/*
 * Shows the player's horizontal speed in meters per second, worked out from the change in position
 * over the last tick. The result is drawn through RenderText with the module's color, chroma,
 * background and shadow settings.
 */
package com.valdelin.valdelin.module.hud;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.module.util.RenderText;

import java.awt.Color;
import java.text.DecimalFormat;

import net.minecraft.util.MathHelper;

@ModInfo(fileName = "movementSpeed")
public class MovementSpeed extends OrbitModule implements HudModule {

    @ConfigProperty(settingName = "Color",
            settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.WHITE.getRGB();

    @ConfigProperty(settingName = "Chroma")
    private boolean chromaToggle = false;

    @ConfigProperty(settingName = "Background")
    private boolean backGround = false;

    @ConfigProperty(settingName = "Text Shadow")
    private boolean textShadow = false;

    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);

    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    transient HudElement<OrbitModule> hudElement;

    @Override
    public void renderHudElement() {
        // Only X and Z are used, so jumping and falling do not add to the speed. thePlayer is read
        // without a null check, so this must run only while a player exists.
        double distTraveledLastTickX = minecraft.thePlayer.posX - minecraft.thePlayer.prevPosX;
        double distTraveledLastTickZ = minecraft.thePlayer.posZ - minecraft.thePlayer.prevPosZ;
        // One block is one meter and the game runs 20 ticks per second, so distance per tick times
        // 20 gives m/s. Moving 0.2 on X and 0.15 on Z gives sqrt(0.0625) = 0.25, times 20 = 5.
        double speed = MathHelper.sqrt_double(distTraveledLastTickX * distTraveledLastTickX + distTraveledLastTickZ * distTraveledLastTickZ) * 20.0D;
        // The pattern keeps at most two decimals and drops trailing zeros, so 4.317 shows as
        // "4.32" and 5.0 as "5".
        DecimalFormat df = new DecimalFormat("#.##");
        // A fresh RenderText is created every frame and not kept.
        new RenderText(df.format(speed) + " m/s", hudElement, backGround, backgroundAlpha.value, chromaToggle, color, textShadow);
    }

    @Override
    public boolean isHudElementEnabled() {
        return isEnabled();
    }

    @Override
    public void setHudElement(HudElement<OrbitModule> element) {
        this.hudElement = element;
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
        return "Movement Speed";
    }

    @Override
    public String getDescription() {
        return "Displays your movement speed";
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
