/*
 * Keeps a sprint latch that flips on each sprint key press and forces the sprint key to that latch
 * every client tick. While the local player is flying, it also adds extra horizontal and vertical
 * motion scaled by the boost settings. onKeyBind writes the toggled latch and onTickEvent applies
 * it. onTick reads the latch, the sprint key and Automatic Flyboost to decide whether to boost.
 * flySprint records that Automatic Flyboost pressed the sprint key, so the key can be handed back
 * to the latch once flight ends, and renderHudElement turns the same state into a status label.
 */
package com.valdelin.valdelin.module.other.pvp;

import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.DoubleSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.module.util.RenderText;

import java.awt.Color;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@ModInfo(fileName = "toggleSprint")
public class ToggleSprint extends OrbitModule implements AutoEventBus, HudModule {
    @ConfigProperty(settingName = "Toggle Sprint")
    private boolean toggleSprint = false;
    @ConfigProperty(settingName = "Toggle Flyboost")
    private boolean toggleFlyboost = false;
    @ConfigProperty(settingName = "Automatic Flyboost")
    private boolean autoSprint = false;
    @ConfigProperty(settingName = "Horizontal Boost")
    private DoubleSave horizontalFlyBoost = new DoubleSave(0D, 2D, 20D);
    @ConfigProperty(settingName = "Vertical Boost")
    private DoubleSave verticalFlyBoost = new DoubleSave(0D, 2D, 20D);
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


    HudInfo hudInfo = new HudInfo(0,0,0,0);
    transient HudElement<OrbitModule> hudElement;
    /**
     * Static field set by the constructor to the most recently built instance; getInstance returns
     * null until a constructor has run.
     */
    private static transient ToggleSprint instance;
    public ToggleSprint(){
        instance = this;
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/toggle sprint.png"));
    }

    /**
     * Sprint latch; it only changes while Toggle Sprint is on, but the flyboost checks read it
     * whatever that setting is.
     */
    private transient boolean toggled = false;
    /**
     * Previous isPressed reading, kept so the latch flips only on a false-to-true change.
     */
    private transient boolean lastStatus = false;

    private transient boolean sneakToggle = false;
    private transient boolean sneakStatus = false;
    /** Whether Automatic Flyboost holds the sprint key down for the current flight. */
    private transient boolean flySprint = false;

    private static transient float multiHoriz = 0.032f;
    private static transient float multiVert = 0.22f;

    /**
     * Rising-edge detector: with readings false, true, true, false the latch flips once, at the
     * second reading, because lastStatus is already true when the third arrives.
     */
    @SubscribeEvent
    public void onKeyBind(KeyBindManager.KeyBindEvent event){
        if(toggleSprint){
            boolean status = minecraft.gameSettings.keyBindSprint.isPressed();
            if(status != lastStatus){
                lastStatus = status;
                if (status) toggled = !toggled;
            }
        }

    }

    @SubscribeEvent
    public void onTickEvent(TickEvent.ClientTickEvent event){
        // Skips when the module is disabled or no player exists, so the sprint key state is not
        // overridden then.
        if(!isEnabled() || minecraft.thePlayer == null) return;
        if (toggleSprint){
            final int key = minecraft.gameSettings.keyBindSprint.getKeyCode();
            // Rewritten every tick, so the latch rather than the physical key decides the sprint
            // key's held state from one tick to the next.
            KeyBinding.setKeyBindState(key, toggled);
        }
    }

    /**
     * Runs for every living entity update but acts only for the local EntityPlayerSP while it is
     * flying with Toggle Flyboost on.
     */
    @SubscribeEvent
    public void onTick(LivingEvent.LivingUpdateEvent event){
        if(minecraft.thePlayer == null || !toggleFlyboost) return;
        if(event.entity instanceof EntityPlayerSP){
            if(minecraft.thePlayer.capabilities.isFlying){
                final GameSettings cfg = minecraft.gameSettings;
                final EntityPlayer player = minecraft.thePlayer;
                if (autoSprint){
                    final int key = cfg.keyBindSprint.getKeyCode();
                    // Automatic Flyboost holds the sprint key for the whole flight; flySprint
                    // marks that the key must be re-latched after the flight.
                    KeyBinding.setKeyBindState(key, true);
                    flySprint = true;
                }

                // Base step per boost unit, picked by Orbit.isBluist; with Horizontal Boost 2 and
                // amount 0.027, the forward key adds moveFlying(0, 0.054, √2 ≈ 1.414), the third
                // argument being the square root of the boost. Each direction key is checked on
                // its own, so holding forward and back together applies opposite pushes.
                float amount = Orbit.isBluist ? 0.025F : 0.027F;

                // Extra movement on top of normal flying while boosting
                if(cfg.keyBindForward.isKeyDown() && (cfg.keyBindSprint.isKeyDown() || autoSprint || toggled))
                    player.moveFlying(0, (float)(amount * horizontalFlyBoost.value), (float) Math.sqrt(horizontalFlyBoost.value));
                if(cfg.keyBindBack.isKeyDown() && (cfg.keyBindSprint.isKeyDown() || autoSprint || toggled))
                    player.moveFlying(0, (float) -(amount * horizontalFlyBoost.value), (float) Math.sqrt(horizontalFlyBoost.value));
                // Strafing goes through the first moveFlying argument, with left positive and
                // right negative, mirroring how forward and back use the second.
                if(cfg.keyBindLeft.isKeyDown() && (cfg.keyBindSprint.isKeyDown() || autoSprint || toggled))
                    player.moveFlying((float)(amount * horizontalFlyBoost.value), 0, (float) Math.sqrt(horizontalFlyBoost.value));
                if(cfg.keyBindRight.isKeyDown() && (cfg.keyBindSprint.isKeyDown() || autoSprint || toggled))
                    player.moveFlying((float) -(amount * horizontalFlyBoost.value), 0, (float) Math.sqrt(horizontalFlyBoost.value));

                // Vertical boost adds straight to motionY on each update: with Vertical Boost 2
                // that is 0.22 × 2 = 0.44 per update while jump is held, and sneaking subtracts
                // the same amount.
                if(cfg.keyBindJump.isKeyDown() && (cfg.keyBindSprint.isKeyDown() || autoSprint || toggled))
                    player.motionY += (float) (multiVert * verticalFlyBoost.value);

                if(player.isSneaking() && (cfg.keyBindSprint.isKeyDown() || autoSprint || toggled))
                    player.motionY -= (float) (multiVert * verticalFlyBoost.value);


            } else if (flySprint) {
                // Once the flight ends the sprint key goes back to the latch (up with Toggle Sprint off).
                KeyBinding.setKeyBindState(minecraft.gameSettings.keyBindSprint.getKeyCode(), toggleSprint && toggled);
                // Cleared so the reset runs once per flight; without it the sprint key would be
                // forced on every update while not flying.
                flySprint = false;
            }
        }
    }
    public boolean isToggled() {
        return toggled;
    }

    public static ToggleSprint getInstance() {
        return instance;
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return hudElement;
    }

    @Override
    protected String[] setAliases() {
        return new String[] {"Toggle Sprint", "Toggle Sneak", "Flyboost"};
    }

    @Override
    public String getName() {
        return "Toggle Sprint";
    }

    @Override
    public String getDescription() {
        return "Toggles your sprint, sneak and flyboost";
    }

    @Override
    public Object getDescriptor() {
        return "PVP";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }

    /**
     * With Toggle Sprint off the label stays "[Standing Still]". With it on, a player who is not
     * sprinting reads "[Walking]" if forward is held and "[Standing Still]" otherwise, and a
     * sprinting player reads "[Sprinting]" plus " (Toggled)" when the latch is set. A flying,
     * boosting player overrides all of these with the boost value appended as text, e.g.
     * "[Sprinting (Flyboost 2.0x)]" for the double 2.0.
     */
    @Override
    public void renderHudElement() {
        String str = "[Standing Still]";
        if (toggleSprint) {
            str = "[" + (!minecraft.thePlayer.isSprinting() ? minecraft.gameSettings.keyBindForward.isKeyDown() ? "Walking" : "Standing Still" : "Sprinting" + (toggled ? " (Toggled)" : "")) + "]";
        }

        if (toggleFlyboost && minecraft.thePlayer.capabilities.isFlying && (toggled || autoSprint || minecraft.thePlayer.isSprinting())) {
            str = "[Sprinting (Flyboost " + horizontalFlyBoost.value + "x)]";
        }
        new RenderText(str, hudElement, backGround, backgroundAlpha.value, chromaToggle, color, textShadow);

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
