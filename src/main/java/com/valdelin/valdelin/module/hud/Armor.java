/*
 * Draws the player's four armor slots on the HUD: each item icon is followed by its remaining
 * durability as a percentage, laid out in a row or a column depending on the horizontal setting.
 * renderHudElement reads the armor inventory and hands it to one of the two layout methods. Each
 * layout method draws the optional background first, then every present piece, and writes the
 * resulting size back into hudElement. hudElement must be set through setHudElement before any
 * render call, because every draw step reads its position.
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
import java.util.Arrays;
import java.util.Objects;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

@ModInfo(fileName = "armorHud")
public class Armor extends OrbitModule implements HudModule {


    @ConfigProperty(settingName = "Horizontal Mode") private boolean horizontal = true;
    /**
     * Moves the percent sign in front of the number, so a piece at 60% is shown as %60.
     */
    @ConfigProperty(settingName = "Switch %") private boolean switchSide = false;
    /**
     * The three colours are chosen by durability fraction: at least .66 takes the high colour,
     * above .33 the mid colour, and anything else the low colour. Turning chroma on replaces all
     * three.
     */
    @ConfigProperty(settingName = "High Durability Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int bestColor = new Color(0, 255, 0, 255).getRGB();
    @ConfigProperty(settingName = "Mid Durability Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int goodColor = new Color(255,133,0, 255).getRGB();
    @ConfigProperty(settingName = "Low Durability Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int badColor = new Color(255, 0, 0, 255).getRGB();
    @ConfigProperty(settingName = "Chroma") private boolean chromaToggle = false;
    @ConfigProperty(settingName = "Background") private boolean backGround = false;
    @ConfigProperty(settingName = "Text Shadow") private boolean textShadow = false;
    /**
     * Used as the alpha of the black background rectangle.
     */
    @ConfigProperty(settingName = "Background Alpha") public IntSave backgroundAlpha = new IntSave(1, 150, 255);


    {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/armor hud.png"));
    }

    private final transient RenderItem renderItem = minecraft.getRenderItem();
    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    transient HudElement<OrbitModule> hudElement;

    transient FontRenderer fontRenderer = minecraft.fontRendererObj;


    /**
     * Draws the text in place of the fixed durability colours when chromaToggle is on.
     */
    transient ChromaColor rainbowColor = new ChromaColor();

    private void drawBackground() {
        if (backGround) {
            // Uses the element's current width and height, which are the ones written during the
            // previous frame, since the layout methods update them only after drawing.
            Gui.drawRect(hudElement.getX(), hudElement.getY(), hudElement.getX() + hudElement.getWidth(), hudElement.getY() + hudElement.getHeight(), new Color(0, 0, 0, backgroundAlpha.value).getRGB());
        }
    }

    private void renderArmorVertical(ItemStack[] armorInventory) {

        drawBackground();

        int currentY = hudElement.getY();
        int elementHeight = 0;
        int elementWidth = 0;

        // Walks the slots from index 3 down to 0, so slot 3 comes first, at the top. Empty slots
        // are skipped and take no space.
        for (int i = 3; i > -1; i--) {
            if (armorInventory[i] != null) {
                renderItem.renderItemAndEffectIntoGUI(armorInventory[i], hudElement.getX() + 3, currentY);

                // Fraction of durability left. With max damage 100 and item damage 40 this is 60 /
                // 100 = 0.6, shown as 60% in the mid colour.
                double percent = (armorInventory[i].getMaxDamage() - (double) armorInventory[i].getItemDamage()) / (double) armorInventory[i].getMaxDamage();


                // High color from 66% up, mid color above 33%, low color otherwise
                int color = percent >= .66 ? bestColor : (percent < .66 && percent > .33) ? goodColor : badColor;

                // Reserves 25 px for the icon and gap, plus the text width. switchSide only moves
                // the sign, so the measured length is the same either way.
                int width = fontRenderer.getStringWidth("" + (int) (percent * 100) + "%") + 25;

                String str = switchSide ? "%" + (int) (percent * 100)
                        : "" + (int) (percent * 100) + "%";
                // Text starts 22 px right of the element edge, past the icon drawn at offset 3.
                int x = hudElement.getX() + 17 + 5;
                int y = currentY + 4;

                // A piece at zero or below keeps its icon and row but gets no text.
                if (percent > 0) {
                    if (chromaToggle) {
                        rainbowColor.drawChromaString(str, x, y, textShadow);
                    } else {
                        fontRenderer.drawString(str, x, y, color, textShadow);
                    }
                }
                // Resets the GL colour to white so the tint left by text drawing does not carry
                // into the next icon.
                GlStateManager.color(1F, 1F, 1F);

                currentY += 15;
                elementHeight += 15;
                // Height grows one row per drawn piece. Width is that of the widest piece so far.
                elementWidth = Math.max(elementWidth, width);
                // Written after each piece, so once the loop ends the size covers every drawn row;
                // three pieces give a height of 45.
                hudElement.setHeight(elementHeight);
                hudElement.setWidth(elementWidth);
            }
        }
    }

    private void renderArmorHorizontal(ItemStack[] armorInventory) {

        drawBackground();

        int currentX = hudElement.getX();
        int elementWidth = 0;

        for(int i = 3; i > -1; i--) {
            if(armorInventory[i] != null) {
                // All icons sit in one row at the element's top, each 3 px into its own slot.
                renderItem.renderItemAndEffectIntoGUI(armorInventory[i], currentX + 3, hudElement.getY());

                double percent = (armorInventory[i].getMaxDamage() - (double) armorInventory[i].getItemDamage()) / (double) armorInventory[i].getMaxDamage();


                int color = percent >= .66 ? bestColor : (percent < .66 && percent > .33) ? goodColor : badColor;

                // Slot width is the text width plus 25, so text measuring 17 px gives a 42 px
                // slot.
                int width = fontRenderer.getStringWidth(switchSide ? "%" + (int)(percent * 100) :
                        "" + (int) (percent * 100) + "%") + 25;

                String str = (switchSide ? "%" + (int) (percent * 100)
                        : "" + (int)(percent * 100) + "%");
                int x = currentX + 17 + 4;
                int y = hudElement.getY() + 4;
                if (percent > 0) {
                    if (chromaToggle) {
                        rainbowColor.drawChromaString(str, x, y, textShadow);
                    } else {
                        fontRenderer.drawString(str, x, y, color, textShadow);
                    }
                }
                GlStateManager.color(1F, 1F, 1F);

                // A piece with no durability left has no text, so it advances only the 25 px icon
                // slot.
                if (percent > 0) {
                    currentX += width;
                    elementWidth += width;
                } else {
                    currentX += 25;
                    elementWidth += 25;
                }

            }
        }
        // Row height is fixed at 17, however many pieces were drawn.
        hudElement.setHeight(17);
        hudElement.setWidth(elementWidth);
    }

    @Override
    public void renderHudElement() {
        ItemStack[] items = minecraft.thePlayer.inventory.armorInventory;

        // With every slot empty, nothing is drawn and the element keeps its last size.
        if(Arrays.stream(items).allMatch(Objects::isNull)) {
            return;
        }

        if(horizontal) {
            renderArmorHorizontal(items);
        } else {
            renderArmorVertical(items);
        }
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
        return "Armor Hud";
    }

    @Override
    public String getDescription() {
        return "Display your armor and its durability";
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
