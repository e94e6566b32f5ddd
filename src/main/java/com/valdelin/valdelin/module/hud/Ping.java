/*
 * Shows the client's latency to the server in milliseconds, taken from the network handler's entry
 * for the local player. Drawing is skipped entirely when that entry is missing.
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

@ModInfo(fileName = "pingHud")
public class Ping extends OrbitModule implements HudModule {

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
        // When the handler holds no entry for the player's UUID, the frame draws nothing instead
        // of reading a response time from null.
        if (minecraft.getNetHandler().getPlayerInfo(minecraft.thePlayer.getUniqueID()) == null) {
            return;
        }
        // The entry is looked up a second time here, and its response time is shown with an " ms"
        // suffix, for example "85 ms".
        int ping = minecraft.getNetHandler().getPlayerInfo(minecraft.thePlayer.getUniqueID()).getResponseTime();
        // As in the other text modules, a new RenderText is built per frame and not kept.
        new RenderText(ping + " ms", hudElement, backGround, backgroundAlpha.value, chromaToggle, color, textShadow);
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
        return "Ping";
    }

    @Override
    public String getDescription() {
        return "Displays your ping";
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
