/*
 * Totals the obsidian in the player's inventory and shows it as a HUD line such as "64 Obsidian".
 * countObsidian runs on every render, so the number reflects the inventory as it is at that frame.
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

import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

@ModInfo(fileName = "obsidianCounter")
public class ObsidianCounter extends OrbitModule implements HudModule {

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

    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    transient HudElement<OrbitModule> hudElement;

    public int countObsidian() {
        int obbyAmount = 0;
        // Walks every stack the player's inventory container lists, which needs thePlayer to be
        // non-null.
        for (ItemStack itemStack : minecraft.thePlayer.inventoryContainer.getInventory()) {
            // Empty slots come back as null and are skipped before getItem is called. Matching is
            // by item, with the obsidian block converted to its item form for each stack checked.
            if (itemStack != null && itemStack.getItem().equals(Item.getItemFromBlock(Blocks.obsidian))) {
                // Stack sizes are summed, so stacks of 64 and 10 give 74.
                obbyAmount += itemStack.stackSize;
            }
        }
        // Returns 0 when no stack matches.
        return obbyAmount;
    }

    @Override
    public void renderHudElement() {
        new RenderText(countObsidian() + " Obsidian", hudElement, backGround, backgroundAlpha.value, chromaToggle, color, textShadow);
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
        return "Obsidian Counter";
    }

    @Override
    public String getDescription() {
        return "Displays current obsidian amount in inventory";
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
