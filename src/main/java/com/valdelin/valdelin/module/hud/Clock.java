/*
 * Shows the current wall-clock time as HUD text, formatted in 12- or 24-hour style according to
 * twentyFourHourClock, and drawn through RenderText with the colour, chroma, background and shadow
 * settings.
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.util.ResourceLocation;

@ModInfo(fileName = "clockHud")
public class Clock extends OrbitModule implements HudModule {


    @ConfigProperty(settingName = "24 Hour Clock") private boolean twentyFourHourClock = false;
    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.WHITE.getRGB();
    @ConfigProperty(settingName = "Chroma") private boolean chromaToggle = false;
    @ConfigProperty(settingName = "Background") private boolean backGround = false;
    @ConfigProperty(settingName = "Text Shadow") private boolean textShadow = false;
    @ConfigProperty(settingName = "Background Alpha") public IntSave backgroundAlpha = new IntSave(1, 150, 255);


    {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/clock.png"));
    }
    /**
     * hudInfo is returned by getHudInfo. hudElement must be set through setHudElement before
     * renderHudElement runs, because it is handed to RenderText.
     */
    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    transient HudElement<OrbitModule> hudElement;

    /**
     * "hh:mm aa" gives a zero-padded 12-hour time with an AM/PM marker, such as 03:07 PM, while
     * "HH:mm" gives the 24-hour form, 15:07. Both use the JVM's default time zone and locale.
     */
    private final transient DateFormat formatTwelve = new SimpleDateFormat("hh:mm aa");
    private final transient DateFormat formatTwenty = new SimpleDateFormat("HH:mm");

    @Override
    public void renderHudElement() {
        // Formats the current time again on every frame, so the display changes as soon as the
        // minute rolls over.
        new RenderText(twentyFourHourClock ? formatTwenty.format(new Date(System.currentTimeMillis())) :
                formatTwelve.format(new Date(System.currentTimeMillis())),
                hudElement, backGround, backgroundAlpha.value, chromaToggle,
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
        return "Clock";
    }

    @Override
    public String getDescription() {
        return "Shows the time";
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
