/*
 * Shows on the HUD the distance of the player's most recent accepted melee hit. It falls back to
 * zero once no hit has landed for 1.5 seconds. The Forge attack handler measures the distance and
 * stamps the time into two fields. Each render reads both fields, formats the distance and hands
 * it with the style settings to RenderText.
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
import java.text.DecimalFormat;

import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(fileName = "reachHud")
public class Reach extends OrbitModule implements AutoEventBus, HudModule {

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

    /**
     * Not transient, unlike the fields below, so it is kept when the module object is serialized.
     */
    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    transient HudElement<OrbitModule> hudElement;

    /**
     * Distance in blocks of the last accepted hit. It is written by onAttackEntity and reset to
     * 0.0 by renderHudElement once stale.
     */
    private transient double reach = 0.0;
    private transient long lastHitTime = 0;

    @SubscribeEvent
    public void onAttackEntity(AttackEntityEvent event) {

        // Counts the attack only when the crosshair is on an entity whose id matches the event
        // target, so any other attack leaves the old reading in place.
        if (minecraft.objectMouseOver == null || minecraft.objectMouseOver.typeOfHit != MovingObjectPosition.MovingObjectType.ENTITY || minecraft.objectMouseOver.entityHit.getEntityId() != event.target.getEntityId())
            return;

        // A partial-tick factor of 1 takes the eye position at the current tick rather than one
        // interpolated toward the previous tick.
        Vec3 vec3 = minecraft.getRenderViewEntity().getPositionEyes(1F);

        // Straight-line distance to the exact point the crosshair ray struck, e.g. eyes at (0,
        // 1.62, 0) and hit at (3, 1.62, 0) give 3.0.
        reach = minecraft.objectMouseOver.hitVec.distanceTo(vec3);

        lastHitTime = System.currentTimeMillis();
    }
    @Override
    public void renderHudElement() {

        // After 1500 ms without a hit the reading drops to 0.0, so "0 block(s)" shows until the
        // next hit.
        if (System.currentTimeMillis() - lastHitTime > 1500) this.reach = 0.0;

        // "#.##" keeps at most two decimals and drops trailing zeros: 3.14159 becomes "3.14" and
        // 3.0 becomes "3".
        String text = new DecimalFormat("#.##").format(this.reach) + " block(s)";

        new RenderText(text, hudElement, this.backGround, this.backgroundAlpha.value, this.chromaToggle, this.color, this.textShadow);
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
        return "Reach";
    }

    @Override
    public String getDescription() {
        return "Displays how big your reach is";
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
