/*
 * Counts mouse clicks per second and shows the left-button rate on the HUD. onMouse records the
 * time of each button press in one list per button, onClientTick drops times older than two
 * seconds, and getCPSLeft and getCPSRight count the times from the last second. The static
 * instance gives other code access to the counters of the most recently constructed module.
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
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@ModInfo(fileName = "cpsCounterHud")
public class CPS extends OrbitModule implements AutoEventBus, HudModule {


    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.WHITE.getRGB();
    @ConfigProperty(settingName = "Chroma") private boolean chromaToggle = false;
    @ConfigProperty(settingName = "Background") private boolean backGround = false;
    @ConfigProperty(settingName = "Text Shadow") private boolean textShadow = false;
    @ConfigProperty(settingName = "Background Alpha") public IntSave backgroundAlpha = new IntSave(1, 150, 255);


    /**
     * Set by each constructor call, so it refers to the last CPS built and is null until one
     * exists.
     */
    private static CPS instance;

    public CPS() {
        instance = this;
    }
    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    transient HudElement<OrbitModule> hudElement;

    /**
     * Press times in epoch milliseconds, oldest first, since entries are appended as they arrive.
     */
    private final transient List<Long> leftClicks = new ArrayList<>();
    private final transient List<Long> rightClicks = new ArrayList<>();

    private transient boolean hasLeftClickedThisTick = false;
    private transient boolean hasRightClickedThisTick = false;


    @SubscribeEvent
    public void onMouse(MouseEvent event) {
        // Only presses count; a release arrives with buttonstate false and is dropped. Button 1 is
        // counted as right and button 0 as left; any other button is ignored.
        if (!event.buttonstate) {
            return;
        }
        if (event.button == 1) {
            hasRightClickedThisTick = true;
            addRightClick();
            return;
        }
        if (event.button == 0) {
            addLeftClick();
            return;
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Keeps two seconds of history. The one-second counts filter by time themselves, so
        // entries between one and two seconds old stay in the list but are not counted.
        leftClicks.removeIf(time -> time < System.currentTimeMillis() - 2000);
        rightClicks.removeIf(time -> time < System.currentTimeMillis() - 2000);
    }

    private void addLeftClick() {
        leftClicks.add(System.currentTimeMillis());
    }

    private void addRightClick() {
        rightClicks.add(System.currentTimeMillis());
    }

    public int getCPSLeft() {
        // Counts presses at or after now minus 1000 ms. With presses at 0, 400, 900 and 1500 and
        // now at 1600, only 900 and 1500 qualify, giving 2.
        return (int) leftClicks.stream().filter(aLong -> aLong >= System.currentTimeMillis() - 1000).count();
    }

    public int getCPSRight() {
        return (int) rightClicks.stream().filter(aLong -> aLong >= System.currentTimeMillis() - 1000).count();
    }

    public static CPS getInstance() {
        return instance;
    }

    @Override
    public void renderHudElement() {
        // A new RenderText is built each frame with the left count, such as "7 CPS", together with
        // the current style settings.
        new RenderText(getCPSLeft() + " CPS", hudElement, backGround, backgroundAlpha.value, chromaToggle,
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
        return "CPS";
    }

    @Override
    public String getDescription() {
        return "CPS counter";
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
