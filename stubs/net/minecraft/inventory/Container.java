// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

/** The player's container: its slots show the armor and main inventory. */
public class Container {
    private final InventoryPlayer inventory;

    public Container(InventoryPlayer inventory) {
        this.inventory = inventory;
    }

    public List<ItemStack> getInventory() {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = inventory.armorInventory.length - 1; i >= 0; i--) {
            stacks.add(inventory.armorInventory[i]);
        }
        for (ItemStack stack : inventory.mainInventory) {
            stacks.add(stack);
        }
        return stacks;
    }
}
