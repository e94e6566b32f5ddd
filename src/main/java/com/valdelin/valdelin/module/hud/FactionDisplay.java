/*
 * Lists each loaded player whose name GroupHandler reports as a group member, one line per player
 * showing name, health and an eight-way compass direction taken from where that player's head
 * faces. renderHudElement walks the world's player list every frame and draws each matching line
 * below the previous one. It then writes the resulting width and height back to the HUD element,
 * so the background drawn at the start of the next frame fits the list. Nothing is drawn in
 * singleplayer or while there is no player.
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
import com.valdelin.valdelin.handler.GroupHandler;
import com.valdelin.valdelin.util.ChromaColor;

import java.awt.Color;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

@ModInfo(fileName = "factionDisplayHud")
public class FactionDisplay extends OrbitModule implements HudModule {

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

    public FactionDisplay() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/groups display.png"));
    }

    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    transient HudElement<OrbitModule> hudElement;

    transient FontRenderer fontRenderer = minecraft.fontRendererObj;
    transient ChromaColor rainbowColor = new ChromaColor();

    /**
     * Eight compass names in clockwise order, each covering a 45-degree slice; getDirection
     * indexes into this array.
     */
    private transient String[] directions = {"NORTH", "NORTH EAST", "EAST", "SOUTH EAST", "SOUTH", "SOUTH WEST", "WEST", "NORTH WEST"};


    private String getDirection(EntityPlayer player) {
        // The head yaw is shifted by 180 before bucketing, and the int cast drops the fraction.
        int yaw = (int) (player.getRotationYawHead() + 180.0f);
        // Only negative values are raised here; yaws of 360 or more are left to the modulo below.
        while (yaw < 0) {
            yaw += 360;
        }
        int partSize = 360 / directions.length;
        // Adding half a slice centers each name on its angle. Yaw 90 gives (90 + 22) / 45 = 2,
        // EAST. Yaw 350 gives 372 / 45 = 8, which the modulo wraps to 0, NORTH.
        int index = (yaw + partSize / 2) / partSize;
        return directions[index % directions.length];
    }

    public boolean groupContains(String name) {
        return GroupHandler.isMember(name);
    }

    private void drawBackground() {
        if (backGround) {
            //draw background behind the whole display
            Gui.drawRect(
                    hudElement.getX(),
                    hudElement.getY(),
                    hudElement.getX() + hudElement.getWidth(),
                    hudElement.getY() + hudElement.getHeight(),
                    (new Color(0, 0, 0, backgroundAlpha.value).getRGB()));
        }
    }

    @Override
    public void renderHudElement() {
        try {
            // The HUD stays blank before a player exists and in singleplayer.
            if (minecraft.thePlayer == null || minecraft.isSingleplayer()) {
                return;
            }
            // Drawn first, with the size stored on the previous frame.
            drawBackground();
            int width = 0;
            int currentY = hudElement.getY();
            int height = 0;
            // Each matching player adds a 15-pixel row, with text 25 pixels right of the element's
            // left edge and 10 below the row top.
            for (EntityPlayer e : minecraft.theWorld.playerEntities) {
                if (groupContains(e.getName())) {
                    String currentString = e.getName() + " | " + e.getHealth() + " | " + getDirection(e);
					fontRenderer.drawString(currentString, hudElement.getX() + 25, currentY + 10, color, textShadow);
					int currentWidth = fontRenderer.getStringWidth(currentString);
					// The 30 added to the text width covers the 25-pixel indent plus a 5-pixel
					// right margin.
					width = Math.max(width, currentWidth + 30);
					currentY = currentY + 15;
					height = height + 15;
                }
            }
            hudElement.setWidth(width);
            // No members gives zero height; otherwise 5 pixels of padding are added, so two
            // members give 30 + 5 = 35.
            hudElement.setHeight(height == 0 ? 0 : height + 5);

        } catch (Exception e) {
            // Any exception is printed and swallowed, so it does not propagate out of the render
            // call.
            e.printStackTrace();
        }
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
        return "Faction Display";
    }

    @Override
    public String getDescription() {
        return "Displays your nearby group members information";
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
