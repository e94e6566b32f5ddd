/*
 * Shows the compass direction the player's head faces as a word, such as NORTH EAST. getDirection
 * maps the head yaw to one of eight 45 degree sectors. renderHudElement then passes that text,
 * with the colour, chroma, background and shadow settings, to a new RenderText each frame.
 * hudElement must be set before the first render.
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

@ModInfo(fileName = "directionHud")

public class Direction extends OrbitModule implements HudModule {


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

    /**
     * Order matters: index 0 is the sector around head yaw 180, which Minecraft treats as north,
     * and each following entry is 45 degrees further clockwise.
     */
    private transient String[] directions = {"NORTH", "NORTH EAST", "EAST", "SOUTH EAST", "SOUTH", "SOUTH WEST", "WEST", "NORTH WEST"};



    private String getDirection() {
        int yaw;
        for (yaw = (int) (minecraft.thePlayer.getRotationYawHead() + 180); yaw < 0; yaw += 360) {}
        int partSize = 360 / this.directions.length;
        // Rounds to the nearest sector: head yaw -90 gives 90, (90 + 22) / 45 = 2, EAST. The
        // modulo folds yaw of 360 or more back into range.
        int index = (yaw + partSize / 2) / partSize;
        return this.directions[index % this.directions.length];
    }


    @Override
    public void renderHudElement() {
            // A new RenderText is built on every call, and nothing is kept from it between frames.
            new RenderText(this.getDirection(), hudElement,
                    backGround, backgroundAlpha.value,
                    chromaToggle, color, textShadow);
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
        return "Direction";
    }

    @Override
    public String getDescription() {
        return "Displays in which direction you're looking at";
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
