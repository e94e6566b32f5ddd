/*
 * Estimates a ticks-per-second figure from the time between calls to the static updateTps and
 * shows it on the HUD. Only every second call takes a reading, which turns the gap since the
 * previous reading into a rate. The timestamps, flag and rate are static, so all instances share
 * one value. Each render formats that value to two decimals and passes it with the style settings
 * to RenderText.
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

@ModInfo(fileName = "tpsHud")
public class TPS extends OrbitModule implements HudModule {

    private static long last;
    private static long recent;

    /**
     * The rate is 20 over the seconds between two readings: a gap of 1000 ms gives 20.0, and 1250
     * ms gives 16.0.
     */
    public static void updateTps() {
        // The flag is flipped before the check, and record starts false, so the first call takes a
        // reading and the next one is skipped.
        record = !record;

        if(!record) {
            return;
        }

        // Before the first reading recent is 0, so the first rate is measured against time 0. Two
        // readings in the same millisecond give a gap of 0, which in double arithmetic yields an
        // infinite rate.
        last = recent;
        recent = System.currentTimeMillis();

        tps = (20 / (((double)(recent - last)) / 1000));
    }

    /**
     * Starts at 0, so "0.00 TPS" shows until the first reading.
     */
    private static double tps = 0;
    private static boolean record = false;

    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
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
        // "%.2f" rounds to two decimals, e.g. 19.987 shows as "19.99 TPS".
        new RenderText(String.format("%.2f TPS", tps), hudElement, this.backGround, this.backgroundAlpha.value, this.chromaToggle, this.color, this.textShadow);
    }

    @Override
    public boolean isHudElementEnabled() {
        return this.isEnabled();
    }

    @Override
    public void setHudElement(HudElement<OrbitModule> element) {
        this.hudElement = element;
    }

    @Override
    public HudInfo getHudInfo() {
        return this.hudInfo;
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return this.hudElement;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "TPS";
    }

    @Override
    public String getDescription() {
        return "Displays a servers TPS";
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
