// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

/** Slot 0 crafting result, 1-4 crafting grid, 5-8 armor from the helmet down, 9-35 inventory, 36-44 hotbar. */
public class ContainerPlayer extends Container {
    private final InventoryPlayer inventory;

    public ContainerPlayer(InventoryPlayer inventory) {
        this.inventory = inventory;
    }

    @Override
    public List<ItemStack> getInventory() {
        List<ItemStack> slots = new ArrayList<>();
        // Crafting slots are always empty here, unlike the game's.
        for (int i = 0; i < 5; i++) {
            slots.add(null);
        }
        for (int i = 3; i >= 0; i--) {
            slots.add(inventory.armorInventory[i]);
        }
        for (int i = 9; i < 36; i++) {
            slots.add(inventory.mainInventory[i]);
        }
        for (int i = 0; i < 9; i++) {
            slots.add(inventory.mainInventory[i]);
        }
        return slots;
    }
}
