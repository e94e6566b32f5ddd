/*
 * Shows how many entities the client world has loaded, as text such as 37 Entities. Each frame,
 * renderHudElement reads the size of the world's loaded entity list and passes the text and the
 * style settings to a new RenderText. A world must be loaded and hudElement set before it runs.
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

@ModInfo(fileName = "entityCountHud")

public class EntityCount extends OrbitModule implements HudModule {


    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.WHITE.getRGB();

    @ConfigProperty(settingName = "Chroma")
    private boolean chromaToggle = false;

    @ConfigProperty(settingName = "Background")
    private boolean backGround = false;

    @ConfigProperty(settingName = "Text Shadow")
    private boolean textShadow = false;

    /**
     * Alpha for the black background, read through its value field each time the text is built.
     */
    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);

    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    transient HudElement<OrbitModule> hudElement;


    @Override
    public void renderHudElement() {
    // The count is read afresh each frame, so it follows entities as the world loads and unloads
    // them.
    new RenderText(minecraft.theWorld.loadedEntityList.size()
            + " Entities", hudElement, backGround,
            backgroundAlpha.value, chromaToggle, color, textShadow);
    }

    @Override
    public boolean isHudElementEnabled() {
        return isEnabled();
    }

    @Override
    public void setHudElement(HudElement<OrbitModule> hudElement) {
        this.hudElement = hudElement;
    }

    @Override
    public HudInfo getHudInfo() {
        return hudInfo;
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
        return "Entity Count";
    }

    @Override
    public String getDescription() {
        return "Displays entity count";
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
