/*
 * Shows the client's current frame rate as a HUD text line such as "60 FPS". The configurable
 * fields hold the color, chroma, background, shadow and background alpha settings. Each render
 * call passes all of them, together with the element assigned through setHudElement, to a new
 * RenderText. The other single-line HUD modules in this package follow the same pattern.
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

import net.minecraft.client.Minecraft;

@ModInfo(fileName = "fpshudmodule")
public class FPS extends OrbitModule implements HudModule {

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

    /**
     * Position and size record returned by getHudInfo. It starts at all zeros and, unlike the
     * element below, is not marked transient.
     */
    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    /**
     * Assigned only through setHudElement, and renderHudElement hands it straight to RenderText,
     * so it must be set before the first render.
     */
    transient HudElement<OrbitModule> hudElement;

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
        return "FPS";
    }

    @Override
    public String getDescription() {
        return "shows ur fps";
    }

    @Override
    public Object getDescriptor() {
        return "HUD";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.HUD;
    }

    @Override
    public void renderHudElement() {
        // A new RenderText is built on every frame and not kept. The text is the debug FPS value
        // followed by " FPS".
        new RenderText(Minecraft.getDebugFPS() + " FPS", hudElement, backGround, backgroundAlpha.value, chromaToggle, color, textShadow);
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
}
