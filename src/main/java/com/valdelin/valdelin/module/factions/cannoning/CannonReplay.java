/*
 * Records TNT and falling-block entities one snapshot per client tick, then plays the snapshots
 * back one at a time in the world. Keybinds drive the states: start clears old data and records,
 * stop switches to viewing from the first frame, stop-viewing clears everything, and forward and
 * backward step the viewed frame. clientTick appends a frame only while recording.
 * renderWorldLastEvent draws the selected frame only while viewing. As a HUD module, it also draws
 * a three-line panel showing the current state and the frame number. Chat messages number frames
 * from 1, while the stored index starts at 0.
 */
package com.valdelin.valdelin.module.factions.cannoning;

import com.valdelin.valdelin.Orbit;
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
import com.valdelin.valdelin.util.ChromaColor;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.awt.Color;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.opengl.GL11;

@ModInfo(fileName = "cannonreplay")
public class CannonReplay extends OrbitModule implements AutoEventBus, HudModule {

    public CannonReplay() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/cannon replay.png"));
    }

    /* Config properties */

    @ConfigProperty(settingName = "Start Recording")
    private KeyBindSave startKeybind = new KeyBindSave();

    @ConfigProperty(settingName = "Stop Recording")
    private KeyBindSave stopKeybind = new KeyBindSave();

    @ConfigProperty(settingName = "Stop Viewing")
    private KeyBindSave stopViewingKeybind = new KeyBindSave();

    @ConfigProperty(settingName = "Forward Tick")
    private KeyBindSave forwardTickKeybind = new KeyBindSave();

    @ConfigProperty(settingName = "Backwards Tick")
    private KeyBindSave backwardTickKeybind = new KeyBindSave();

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

    @ConfigProperty(settingName = "Chat Feedback")
    private boolean chatFeedback = false;

    /* Hud element properties */

    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);

    /**
     * Assigned through setHudElement; renderHudElement and drawBackground dereference it, so it
     * must be set before the HUD is drawn.
     */
    transient HudElement<OrbitModule> hudElement;

    transient FontRenderer fontRenderer = Minecraft.getMinecraft().fontRendererObj;

    /* Checks */

    private transient boolean isRecording = false;
    /**
     * Only the start key sets isRecording and only the stop key sets isViewing, and each of these
     * clears the other, so the two flags are never both true.
     */
    private transient boolean isViewing = false;

    /* History */

    // Current tick recording
    private transient int currentTickRecording = 0;

    // Current tick viewing
    private transient int currentTickViewing = 0;

    // List of entities
    private final transient List<List<Entity>> recordedEntities = new ObjectArrayList<>();

    /* Init */

    transient ChromaColor rainbowColor = new ChromaColor();

    // handle keybinds
    @SubscribeEvent
    public void onKeyBind(KeyBindManager.KeyBindEvent event) {
        int keyCode = event.keyCode;

        // The key checks are separate ifs, not else-ifs, so a key bound to several actions runs
        // all of them in this order; for example, a key bound to both start and stop would clear
        // the data and then switch straight to viewing.
        if (startKeybind.keyBind == keyCode) {
            recordedEntities.clear();
            currentTickRecording = 0;
            isRecording = true;
            isViewing = false;
            if (chatFeedback) {
                Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                Orbit.get().sendMessage("&7(&9ValdeLin&7) Started recording entities");
                Orbit.get().sendMessage("&7(&9ValdeLin&7) You have stopped viewing previous recordings and data has been cleared");
                Orbit.get().sendMessage("&7(&9OrbitClient&7)");
            }
        }

        // Viewing starts at index 0 without checking that any frame was recorded; with an empty
        // recording, the render guard simply draws nothing.
        if (stopKeybind.keyBind == keyCode) {
            isRecording = false;
            isViewing = true;
            currentTickViewing = 0;
            if (chatFeedback) {
                Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                Orbit.get().sendMessage("&7(&9ValdeLin&7) Stopped recording entities");
                Orbit.get().sendMessage("&7(&9ValdeLin&7) You are now viewing tick 1 of your recording");
                Orbit.get().sendMessage("&7(&9OrbitClient&7)");
            }
        }

        // Drops the recorded frames as well as the flags, so a later stop key press has nothing to
        // view until a new recording is made.
        if (stopViewingKeybind.keyBind == keyCode) {
            isRecording = false;
            isViewing = false;
            currentTickViewing = 0;
            recordedEntities.clear();
            if (chatFeedback) {
                Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                Orbit.get().sendMessage("&7(&9ValdeLin&7) Stopped viewing your replay");
                Orbit.get().sendMessage("&7(&9OrbitClient&7)");
            }
        }

        // Stepping does not check isViewing, so it also moves the index while recording or idle;
        // it is bounded only by the recording size.
        if (forwardTickKeybind.keyBind == keyCode) {

            // The index must stay below the size; for example, with 5 frames at index 4, 4 + 1 >=
            // 5 refuses the step and the message reads "tick 5/5".
            if (currentTickViewing + 1 >= recordedEntities.size()) {
                if (chatFeedback) {
                    Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                    Orbit.get().sendMessage("&7(&9ValdeLin&7) Cant go forward a tick, already at tick " + (currentTickViewing + 1) + "/" + recordedEntities.size());
                    Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                }
            } else {
                currentTickViewing++;
                if (chatFeedback) {
                    Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                    Orbit.get().sendMessage("&7(&9ValdeLin&7) Went foward a tick, now at tick " + (currentTickViewing + 1) + "/" + recordedEntities.size());
                    Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                }
            }

        }

        if (backwardTickKeybind.keyBind == keyCode) {

            // Index 0 is the lower bound, so backward never goes negative; on an empty recording
            // this branch refuses and reports "tick 1/0".
            if (currentTickViewing == 0) {
                if (chatFeedback) {
                    Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                    Orbit.get().sendMessage("&7(&9ValdeLin&7) Cant go back a tick, already at tick " + (currentTickViewing + 1) + "/" + recordedEntities.size());
                    Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                }
            } else {
                currentTickViewing--;

                if (chatFeedback) {
                    Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                    Orbit.get().sendMessage("&7(&9ValdeLin&7) Went back a tick, now at tick " + (currentTickViewing + 1) + "/" + recordedEntities.size());
                    Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                }
            }
        }

    }

    /**
     * Returns the number of recorded frames, which the HUD shows as the total.
     */
    public int getTickSize() {
        return recordedEntities.size();
    }

    /* Validation check */

    @SubscribeEvent
    public void clientTick(TickEvent.ClientTickEvent event) {

        // Nothing is recorded without a loaded world and player.
        if (minecraft.theWorld == null || minecraft.thePlayer == null || minecraft.theWorld.loadedEntityList == null)
            return;
        // One frame per tick: the event comes in both phases.
        if (event.phase != TickEvent.Phase.END)
            return;

        /* Record */

        if (isRecording) {

            // A fresh list is made each tick, so every frame is a separate list even when it holds
            // no matching entities.
            List<Entity> thisTickEntities = new ObjectArrayList<>();

            for (Entity e : minecraft.theWorld.loadedEntityList) {

                if (e instanceof EntityTNTPrimed) {
                    // The copy is a new entity that gets only the source's location and angles, so
                    // later movement of the live entity does not change the stored frame; its fuse
                    // is set to a fixed 79 rather than copied from the source.
                    EntityTNTPrimed copyEntity = new EntityTNTPrimed(minecraft.theWorld);
                    copyEntity.fuse = 79;
                    copyEntity.copyLocationAndAnglesFrom(e);
                    thisTickEntities.add((copyEntity));
                }

                if (e instanceof EntityFallingBlock) {
                    EntityFallingBlock copyEntity = new EntityFallingBlock(minecraft.theWorld);
                    copyEntity.copyLocationAndAnglesFrom(e);
                    thisTickEntities.add((copyEntity));
                }

            }

            // Appending keeps the list index equal to the recorded tick order; the counter is
            // incremented alongside, and both are reset to empty and zero by the start key.
            recordedEntities.add(thisTickEntities);
            currentTickRecording++;

        }

    }

    private final transient RenderManager renderManager = minecraft.getRenderManager();

    /* Rendering */

    @SubscribeEvent
    public void renderWorldLastEvent(RenderWorldLastEvent event) {
        // The bounds check keeps get from failing when viewing an empty recording or after the
        // list has been cleared.
        if (isViewing && currentTickViewing < recordedEntities.size()) {

            List<Entity> entities = recordedEntities.get(currentTickViewing);

            GlStateManager.pushMatrix();

            // The lightmap is turned off only while the stored frame is drawn and is turned back
            // on afterwards, so world rendering after this handler keeps its lightmap.
            minecraft.entityRenderer.disableLightmap();

            GL11.glEnable(GL11.GL_LIGHTING);

            for (Entity e : entities) {
                // Each stored copy is drawn at its saved position, using this frame's partial tick
                // for interpolation.
                minecraft.getRenderManager().renderEntitySimple(e, event.partialTicks);
            }

            GL11.glDisable(GL11.GL_LIGHTING);

            minecraft.entityRenderer.enableLightmap();

            // Balances the GlStateManager.pushMatrix call made before drawing.
            GL11.glPopMatrix();

        }
    }

    /* Getters and setters */

    public KeyBindSave getStartKeybind() {
        return startKeybind;
    }

    public KeyBindSave getStopKeybind() {
        return stopKeybind;
    }

    public KeyBindSave getStopViewingKeybind() {
        return stopViewingKeybind;
    }

    public KeyBindSave getForwardTickKeybind() {
        return forwardTickKeybind;
    }

    public KeyBindSave getBackwardTickKeybind() {
        return backwardTickKeybind;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public boolean isViewing() {
        return isViewing;
    }

    public int getCurrentTickRecording() {
        return currentTickRecording;
    }

    public int getCurrentTickViewing() {
        return currentTickViewing;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller affect playback.
     */
    public List<List<Entity>> getRecordedEntities() {
        return recordedEntities;
    }

    public RenderManager getRenderManager() {
        return renderManager;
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
        return "Cannon Replay";
    }

    @Override
    public String getDescription() {
        return "Records Entities";
    }

    @Override
    public Object getDescriptor() {
        return "CANNONING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FACTIONS;
    }

    @Override
    public void renderHudElement() {
        // Builds three lines: the title, a status chosen in the order recording, viewing, idle,
        // and a frame line that stays empty when idle.
        String title = "Cannon Record";
        String status = "";

        if (isRecording()) {
            status = "Recording Replay";
        } else if (isViewing()) {
            status = "Viewing Replay";
        } else {
            status = "Not Recording";
        }

        String currentTick = "";

        if (isViewing()) {
            currentTick = "Viewing Tick " + (getCurrentTickViewing() + 1) + "/" + getTickSize();
        }

        if (isRecording()) {
            // While recording, the frame line shows how many frames are stored so far, with no
            // total.
            currentTick = "Recording Tick " + getTickSize();
        }

        // The width is fixed from a sample string instead of the actual text, so the panel does
        // not resize as numbers change; longer text than the sample can overflow it.
        int maxWidth = fontRenderer.getStringWidth("Recording Tick 1000");
        // The background is drawn first so the text sits on top. It uses the width and height set
        // at the end of the previous call, since the new size is applied only after drawing.
        drawBackground();
        fontRenderer.drawString(title, hudElement.getX() + 5, hudElement.getY() + 5, color, textShadow);
        // Lines are spaced one font height plus 5 pixels apart, starting 5 pixels in from the
        // element's corner.
        fontRenderer.drawString(status, hudElement.getX() + 5, hudElement.getY() + 5 + fontRenderer.FONT_HEIGHT + 5, color, textShadow);
        fontRenderer.drawString(currentTick, hudElement.getX() + 5, hudElement.getY() + 5 + fontRenderer.FONT_HEIGHT + 5 + fontRenderer.FONT_HEIGHT + 5, color, textShadow);
        GlStateManager.resetColor();
        hudElement.setWidth(maxWidth + 10 == 0 ? 0 : maxWidth + 10);
        // The height covers three lines plus their gaps: with a font height of 9, lines start at y
        // + 5, y + 19 and y + 33, and the height is 27 + 19 = 46.
        hudElement.setHeight(fontRenderer.FONT_HEIGHT * 3 + 10 + 9 == 0 ? 0 : fontRenderer.FONT_HEIGHT * 3 + 10 + 9);
    }

    private void drawBackground() {
        if (backGround)
            Gui.drawRect(hudElement.getX(), hudElement.getY(), hudElement.getX() + hudElement.getWidth(), hudElement.getY() + hudElement.getHeight(), new Color(0, 0, 0, backgroundAlpha.value).getRGB());
    }

    @Override
    public boolean isHudElementEnabled() {
        // The HUD panel is shown exactly when the module itself is enabled.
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
