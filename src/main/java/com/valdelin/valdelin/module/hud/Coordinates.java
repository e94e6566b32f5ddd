/*
 * Shows the player's block coordinates in the HUD, in one of two layouts picked by the Horizontal
 * setting on every render. The vertical layout stacks X, Y and Z. It can add a biome line in the
 * biome's own colour, plus a direction label and its axis signs at the right edge. The horizontal
 * layout puts the coordinates and an optional direction on one line. Both layouts draw the
 * background first and the text next, then write the new width to the element and the new height
 * to hudInfo. As a result, the background in each frame uses the size from the frame before, and
 * the element must be set before rendering.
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
import com.valdelin.valdelin.util.ChromaColor;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.chunk.Chunk;

@ModInfo(fileName = "coordinatesHud")

public class Coordinates extends OrbitModule implements HudModule {

    @ConfigProperty(settingName = "Show Biome")
    private boolean showBiome = false;

    @ConfigProperty(settingName = "Show Direction")
    private boolean showDirection = false;

    @ConfigProperty(settingName = "Horizontal")
    private boolean horizontal = false;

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


    public Coordinates() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/coordinates.png"));
    }

    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    transient HudElement<OrbitModule> hudElement;

    transient FontRenderer fontRenderer = Minecraft.getMinecraft().fontRendererObj;
    transient ChromaColor rainbowColor = new ChromaColor();

    /**
     * Eight 45 degree sectors in order of rising yaw+180, starting at north. directionvalue holds
     * the axis signs for the same sectors, so the two arrays must keep the same length and order.
     */
    private final transient String[] directions = {"N", "N/E", "E", "S/E", "S", "S/W", "W", "N/W"};
    private final transient String[] directionvalue = {"-Z", "+X -Z", "+X", "+X +Z", "+Z", "-X +Z", "-X", "-X -Z"};


    private void renderVertical() {
        drawBackground();

        // The block the player stands in: floored, so posX -1.5 shows -2 and -0.5 shows -1.
        String xCoords = "X" + ": " + MathHelper.floor_double(minecraft.thePlayer.posX);
        String yCoords = "Y" + ": " + MathHelper.floor_double(minecraft.thePlayer.posY);
        String zCoords = "Z" + ": " + MathHelper.floor_double(minecraft.thePlayer.posZ);
        // A fixed width reserved for the widest expected text, so the box does not resize as the
        // numbers change; the direction labels are right-aligned to it.
        int maxString = fontRenderer.getStringWidth("Z: 10000000" + "+X" + " +Z" + "15");
        fontRenderer.drawString(xCoords, hudElement.getX() + 5,
                hudElement.getY() + 5, color, textShadow);
        // Rows step down by FONT_HEIGHT + 5. With a 9 px font they sit 5, 19 and 33 px below the
        // top, and the biome row sits at 47.
        fontRenderer.drawString(yCoords, hudElement.getX() + 5,
                hudElement.getY() + 5 + fontRenderer.FONT_HEIGHT + 5, color, textShadow);
        fontRenderer.drawString(zCoords, hudElement.getX() + 5,
                hudElement.getY() + 5 + fontRenderer.FONT_HEIGHT + 5 + fontRenderer.FONT_HEIGHT + 5, color, textShadow);
        if (showBiome) {
            // Drawn in the biome's own colour value rather than the configured colour.
            fontRenderer.drawString("Biome: " + this.getBiome(), hudElement.getX() + 5,
                    hudElement.getY() + 5 + fontRenderer.FONT_HEIGHT + 5 + fontRenderer.FONT_HEIGHT + 5 + fontRenderer.FONT_HEIGHT + 5, this.getBiomeColor(), textShadow);
        }
        if (showDirection) {
            // Right-aligned to maxString, 12 px below the top.
            fontRenderer.drawString(this.getDirection(), hudElement.getX() + maxString - fontRenderer.getStringWidth(this.getDirection()),
                    hudElement.getY() + 5 + 7, color, textShadow);
            // The axis signs go 5 - 7 + 2*FONT_HEIGHT + 9 px down, which is 25 px with a 9 px
            // font.
            fontRenderer.drawString(this.getDirectionValue(), hudElement.getX() + maxString - fontRenderer.getStringWidth(this.getDirectionValue()),
                    hudElement.getY() + 5 - 7 + fontRenderer.FONT_HEIGHT + 5 + fontRenderer.FONT_HEIGHT + 4, color, textShadow);
        }
        GlStateManager.resetColor();
        hudElement.setWidth(maxString + 10 == 0 ? 0 : maxString + 10);
        // Room for four rows plus padding: 9*4 + 19 = 55 px with a 9 px font. This space is
        // reserved even when the biome row is off.
        hudInfo.setHeight(fontRenderer.FONT_HEIGHT * 4 + 10 + 9);
    }

    private void renderHorizontal() {
        drawBackground();

        int maxString = 0;
        int height = fontRenderer.FONT_HEIGHT;
        // For example, "(12, 64, -8)".
        String coords = "(" + MathHelper.floor_double(minecraft.thePlayer.posX) + ", " + MathHelper.floor_double(minecraft.thePlayer.posY) + ", " + MathHelper.floor_double(minecraft.thePlayer.posZ) + ")";
        // maxString adds up the drawn width: the coordinates first, then the direction label and
        // its gap.
        maxString += fontRenderer.getStringWidth(coords);
        fontRenderer.drawString(coords, hudElement.getX() + 2, hudElement.getY() + 2, color, textShadow);
        if (showDirection) {
            // Placed 5 px to the right of the coordinates text.
            fontRenderer.drawString(this.getDirection(), hudElement.getX() + maxString + 5, hudElement.getY() + 2, color, textShadow);
            maxString += fontRenderer.getStringWidth(this.getDirection()) + 3;
        }
        GlStateManager.resetColor();
        hudElement.setWidth(maxString + 10 == 0 ? 0 : maxString + 3);
        // One text row plus a 2 px top margin.
        hudInfo.setHeight(height == 0 ? 0 : height + 2);
    }


    private String getDirection() {
        int yaw;
        // Adding 180 maps head yaw 180 (north) to 0, and negatives are then raised in steps of
        // 360. Values of 360 or more are left for the final modulo.
        for (yaw = (int) (minecraft.thePlayer.getRotationYawHead() + 180); yaw < 0; yaw += 360) {
        }
        int partSize = 360 / this.directions.length;
        // Adding half a sector rounds to the nearest one: yaw 158 to 202 gives index 4, S. Head
        // yaw 720 gives 900, index 20, and 20 % 8 = 4.
        int index = (yaw + partSize / 2) / partSize;
        return this.directions[index % this.directions.length];
    }

    /**
     * Same sector lookup as getDirection, but it returns the axis signs; facing south gives +Z.
     */
    private String getDirectionValue() {
        int yaw;
        for (yaw = (int) (minecraft.thePlayer.getRotationYawHead() + 180); yaw < 0; yaw += 360) {
        }
        int partSize = 360 / this.directionvalue.length;
        int index = (yaw + partSize / 2) / partSize;
        return this.directionvalue[index % this.directionvalue.length];
    }

    private String getBiome() {
        // Finds the chunk the player is in, then the biome at the player's block within it.
        // getBiomeColor repeats the same lookup.
        Chunk chunk = minecraft.theWorld.getChunkFromChunkCoords(minecraft.thePlayer.chunkCoordX, minecraft.thePlayer.chunkCoordZ);
        BiomeGenBase biome = chunk.getBiome(new BlockPos(minecraft.thePlayer.posX, minecraft.thePlayer.posY, minecraft.thePlayer.posZ), minecraft.theWorld.getWorldChunkManager());
        return biome.biomeName;
    }

    private int getBiomeColor() {
        Chunk chunk = minecraft.theWorld.getChunkFromChunkCoords(minecraft.thePlayer.chunkCoordX, minecraft.thePlayer.chunkCoordZ);
        BiomeGenBase biome = chunk.getBiome(new BlockPos(minecraft.thePlayer.posX, minecraft.thePlayer.posY, minecraft.thePlayer.posZ), minecraft.theWorld.getWorldChunkManager());
        return biome.color;
    }

    private void drawBackground() {
        if (backGround) {
            Gui.drawRect(hudElement.getX(), hudElement.getY(), hudElement.getX() +
                            hudElement.getWidth(),
                    hudElement.getY() + hudElement.getHeight(),
                    new Color(0, 0, 0, backgroundAlpha.value).getRGB());
        }

    }

    @Override
    public void renderHudElement() {
        // The layout is chosen again each frame, so changing the setting takes effect on the next
        // render.
        if (horizontal) {
            renderHorizontal();
        } else {
            renderVertical();
        }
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
        return "Coordinates";
    }

    @Override
    public String getDescription() {
        return "Displays your coordinates";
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
