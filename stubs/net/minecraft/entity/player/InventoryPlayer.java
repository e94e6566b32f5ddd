// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;
import net.minecraft.item.Item;

public class InventoryPlayer {
    /** Slots 0-8 are the hotbar. */
    public ItemStack[] mainInventory = new ItemStack[36];
    /** Boots, leggings, chestplate, helmet. */
    public ItemStack[] armorInventory = new ItemStack[4];

    /** The selected hotbar slot. */
    public int currentItem;

    public ItemStack getCurrentItem() {
        // No bounds check; the game gives null outside slots 0-8.
        return mainInventory[currentItem];
    }

    public boolean hasItem(Item item) {
        for (ItemStack stack : mainInventory) {
            if (stack != null && stack.getItem() == item) {
                return true;
            }
        }
        return false;
    }
}
