/*
 * Runs a stopwatch on the HUD, driven by three configurable keys. The key-bind handler dispatches
 * to start, stop and reset. Finished time is banked in totalruntime, and startTime marks the
 * current run while isRunning is set. getTotalruntime joins the two, and each render formats the
 * result with prettyPrint and passes it to RenderText. All timing fields are transient, so a newly
 * built object starts stopped at zero.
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
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.module.util.RenderText;

import java.awt.Color;
import java.util.concurrent.TimeUnit;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(fileName = "stopWatchHud")
public class StopWatch extends OrbitModule implements HudModule, AutoEventBus {

    /**
     * Key codes compared against each key-bind event. One key may match more than one of these
     * three.
     */
    @ConfigProperty(settingName = "Start Time")
    private KeyBindSave startKeybind = new KeyBindSave();

    @ConfigProperty(settingName = "Pause Time")
    private KeyBindSave pauseKeybind = new KeyBindSave();

    @ConfigProperty(settingName = "Reset Time")
    private KeyBindSave resetKeybind = new KeyBindSave();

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

    public StopWatch() {
        // Icon taken from the "valdelin" resource domain.
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/stopwatch.png"));
    }

    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    transient HudElement<OrbitModule> hudElement;

    /**
     * Milliseconds from completed runs only. The run in progress is added on read by
     * getTotalruntime.
     */
    private transient long totalruntime = 0;
    private transient long startTime = 0;
    private transient boolean isRunning = false;


    @SubscribeEvent
    public void onKeyBind(KeyBindManager.KeyBindEvent event) {

        int keyCode = event.keyCode;

        // The three checks are independent and run in start, pause, reset order. A key bound to
        // both start and pause therefore starts the watch and at once stops it, adding about 0 ms.
        if (keyCode == this.startKeybind.keyBind) start();
        if (keyCode == this.pauseKeybind.keyBind) stop();
        if (keyCode == this.resetKeybind.keyBind) reset();
    }

    private void start() {
        // A start press while running is ignored, so startTime does not move and the running time
        // is not cut short.
        if (isRunning) return;

        isRunning = true;
        this.startTime = System.currentTimeMillis();
    }

    private void stop() {
        // Ignored when already stopped, so a second pause cannot add the gap since the old
        // startTime twice.
        if (!isRunning) return;

        isRunning = false;
        this.totalruntime += System.currentTimeMillis() - this.startTime;
    }

    private void reset() {
        // Works in either state: the time goes to zero and the watch stops. startTime is left as
        // is, because the next start overwrites it.
        isRunning = false;
        this.totalruntime = 0;
    }

    private long getTotalruntime() {
        // While running, the live part is added, e.g. 5000 ms banked and a start 2000 ms ago give
        // 7000.
        if (isRunning) return this.totalruntime + (System.currentTimeMillis() - this.startTime);
        return this.totalruntime;
    }

    /**
     * Formats milliseconds, leaving out zero hours and minutes, e.g. 3723456 gives "1h 2m 3.456s",
     * 3605000 gives "1h 5.000s", 0 gives "0.000s" and 7 gives "0.007s".
     */
    private static String prettyPrint(long l) {
        String returned = "";

        long hr = TimeUnit.MILLISECONDS.toHours(l);
        if (hr != 0) returned += hr + "h ";

        // Each unit comes from what is left after subtracting the larger ones, e.g. 3723456 minus
        // one hour leaves 123456, which is 2 whole minutes.
        long min = TimeUnit.MILLISECONDS.toMinutes(l - TimeUnit.HOURS.toMillis(hr));
        if (min != 0) returned += min + "m ";

        long sec = TimeUnit.MILLISECONDS.toSeconds(l - TimeUnit.HOURS.toMillis(hr) - TimeUnit.MINUTES.toMillis(min));
        if (sec != 0) returned += sec;
        else returned += "0";

        // toMillis on a millisecond value returns it unchanged, so ms is just the remainder under
        // one second, padded to three digits below.
        long ms = TimeUnit.MILLISECONDS.toMillis(l - TimeUnit.HOURS.toMillis(hr) - TimeUnit.MINUTES.toMillis(min) - TimeUnit.SECONDS.toMillis(sec));
        if (ms != 0) returned += "." + String.format("%03d", ms) + "s";
        else returned += ".000s";

        return returned;
    }

    @Override
    public void renderHudElement() {
        // Reads the live total on every frame, so the display keeps counting while running without
        // any timer thread.
        new RenderText("Watch: " + prettyPrint(getTotalruntime()), hudElement, this.backGround, this.backgroundAlpha.value, this.chromaToggle, this.color, this.textShadow);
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
        return "Stop Watch";
    }

    @Override
    public String getDescription() {
        return "Start, stop and reset a timer";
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
