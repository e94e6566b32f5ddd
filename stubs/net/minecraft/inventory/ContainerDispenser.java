// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

/** Slots 0-8 are the dispenser's, the player's inventory follows. */
public class ContainerDispenser extends Container {
    public final List<ItemStack> slots = new ArrayList<>();

    @Override
    public List<ItemStack> getInventory() {
        return slots;
    }
}
