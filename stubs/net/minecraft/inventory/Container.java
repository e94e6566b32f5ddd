// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.inventory;

import java.util.List;

import net.minecraft.item.ItemStack;

public abstract class Container {
    /** The stack in each slot, in slot order; null for an empty slot. */
    public abstract List<ItemStack> getInventory();
}
