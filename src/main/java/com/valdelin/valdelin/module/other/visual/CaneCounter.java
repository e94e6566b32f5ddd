/*
 * Counts how many sugar cane blocks the player hits on each multiplayer server and shows the count
 * for the current server as a HUD line. Each client tick, onClientTick checks the attack key and
 * the crosshair target, then calls increaseHits, which adds one to a map keyed by the lowercased
 * server IP. renderHudElement reads the same key through getCurrentHits. Rendering draws the
 * optional background from the element's stored bounds first, then the text, and only then resizes
 * the element, so a size change shows on the background one frame later. The HUD element must be
 * set through setHudElement before rendering.
 */
package com.valdelin.valdelin.module.other.visual;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.util.ChromaColor;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.awt.Color;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@ModInfo(
        fileName = "caneCounter"
)
public class CaneCounter extends OrbitModule implements AutoEventBus, HudModule {

    /**
     * Points to the CaneCounter constructed last.
     */
    private static transient CaneCounter instance;
    public CaneCounter() {
        instance = this;
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/cane counter.png"));
    }

    /**
     * Text color as packed ARGB, used only when Chroma is off.
     */
    @ConfigProperty(
            settingName = "Color",
            settingCategory = ConfigProperty.OrbitSettingCategory.COLOR
    )
    public int color = Color.WHITE.getRGB();

    @ConfigProperty(
            settingName = "Chroma"
    )
    private boolean chromaToggle = false;

    @ConfigProperty(
            settingName = "Background"
    )
    private boolean backGround = false;

    @ConfigProperty(
            settingName = "Text Shadow"
    )
    private boolean textShadow = false;

    /**
     * Alpha from 1 to 255 for the black background rectangle, default 150, read only when
     * Background is on.
     */
    @ConfigProperty(
            settingName = "Background Alpha"
    )
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);

    /**
     * Hit counts per server, keyed by the lowercased server IP; a server with no entry reads as 0
     * through getOrDefault.
     */
    private final Map<String, Integer> caneHit = new Object2IntOpenHashMap<>();

    @Override
    public void update() {}

    /**
     * Adds one hit for the current server. The call is ignored in singleplayer, without server
     * data and when there is no player, because no server IP exists then to key the count.
     */
    public void increaseHits() {
        if (minecraft.thePlayer == null || minecraft.isSingleplayer() || minecraft.getCurrentServerData() == null) return;
        String serverIP = minecraft.getCurrentServerData().serverIP.toLowerCase();

        // For example, the first hit on a server gives 0 + 1 = 1 and the tenth gives 10.
        int newHits = caneHit.getOrDefault(serverIP, 0) + 1;

        caneHit.put(serverIP, newHits);

        if (newHits % 10 == 0) {
        }
    }

    /**
     * The cane block counted last while the attack key is held, so holding it on one block counts
     * that block once.
     */
    private transient BlockPos lastHit;

    /**
     * Counts each sugar cane block the player hits: at the end of a client tick with the attack key
     * held and the crosshair on a sugar cane block not counted yet.
     */
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Work happens once per tick at the END phase, and not at all when no world is loaded.
        if (event.phase != TickEvent.Phase.END || minecraft.theWorld == null) return;
        MovingObjectPosition target = minecraft.objectMouseOver;
        if (!minecraft.gameSettings.keyBindAttack.isKeyDown() || target == null || target.typeOfHit != MovingObjectPosition.MovingObjectType.BLOCK) {
            // Clearing lastHit when the key is released or the crosshair leaves blocks lets the
            // same block count again on the next press.
            lastHit = null;
            return;
        }
        // The block counted last and any block other than sugar cane are skipped; equals with a
        // null lastHit is false, so the first cane block after a reset counts.
        if (target.getBlockPos().equals(lastHit) || minecraft.theWorld.getBlockState(target.getBlockPos()).getBlock() != Blocks.reeds) return;
        lastHit = target.getBlockPos();
        increaseHits();
    }

    /**
     * Returns 0 in singleplayer, without server data or without a player, which matches the guard
     * in increaseHits.
     */
    public int getCurrentHits() {
        // Uses the same lowercased key as increaseHits, so the count read is the one being
        // written.
        if (minecraft.thePlayer == null || minecraft.isSingleplayer() || minecraft.getCurrentServerData() == null) return 0;
        return caneHit.getOrDefault(minecraft.getCurrentServerData().serverIP.toLowerCase(), 0);
    }

    private void drawBackground() {
        if (backGround)
            Gui.drawRect(hudElement.getX(), hudElement.getY(), hudElement.getX() + hudElement.getWidth(), hudElement.getY() + hudElement.getHeight(), new Color(0, 0, 0, backgroundAlpha.value).getRGB());
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Cane Counter";
    }

    @Override
    public String getDescription() {
        return "Counts cane you hit";
    }

    @Override
    public Object getDescriptor() {
        return "VISUAL";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }

    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);

    @Override
    public HudInfo getHudInfo() {
        return hudInfo;
    }

    transient HudElement<OrbitModule> hudElement;

    transient FontRenderer fontRenderer = Minecraft.getMinecraft().fontRendererObj;

    transient ChromaColor rainbowColor = new ChromaColor();

    @Override
    public void renderHudElement() {
        drawBackground();

        // For example, 12 hits give the text "12 Cane".
        String text = getCurrentHits() + " Cane";

        int width = fontRenderer.getStringWidth(text);

        // The text starts 5 pixels in from the element's left and top edges.
        if (chromaToggle)
            rainbowColor.drawChromaString(text, hudElement.getX() + 5, hudElement.getY() + 5, textShadow);
        else
            fontRenderer.drawString(text, hudElement.getX() + 5, hudElement.getY() + 5, color, textShadow);

        // Width is the text width plus 5 pixels on each side, and height is the font height plus
        // 8, so 40-pixel text with a 9-pixel font gives a 50 by 17 box that drawBackground uses on
        // the next call.
        hudElement.setWidth(10 + width);
        hudElement.setHeight(fontRenderer.FONT_HEIGHT + 8);
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return hudElement;
    }

    @Override
    public boolean isHudElementEnabled() {
        // The HUD element is shown exactly when the module is enabled.
        return isEnabled();
    }

    @Override
    public void setHudElement(HudElement<OrbitModule> element) {
        this.hudElement = element;
    }

}
