// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {
    public int stackSize;
    private final Item item;
    private int itemDamage;

    public ItemStack(Item item, int amount, int meta) {
        this.item = item;
        this.stackSize = amount;
        this.itemDamage = meta;
    }

    public ItemStack(Item item, int amount) {
        this(item, amount, 0);
    }

    public ItemStack(Block block, int amount) {
        this(Item.getItemFromBlock(block), amount, 0);
    }

    public Item getItem() {
        return item;
    }

    public int getItemDamage() {
        return itemDamage;
    }

    public int getMaxDamage() {
        return item.getMaxDamage();
    }

    private NBTTagCompound stackTagCompound;

    public ItemStack(Item item) {
        this(item, 1, 0);
    }

    public NBTTagCompound getTagCompound() {
        return stackTagCompound;
    }

    public void setTagCompound(NBTTagCompound nbt) {
        this.stackTagCompound = nbt;
    }

    /** The Name in the "display" tag, else a plain name. */
    public String getDisplayName() {
        if (stackTagCompound != null && stackTagCompound.getTag("display") instanceof NBTTagCompound) {
            NBTTagCompound display = (NBTTagCompound) stackTagCompound.getTag("display");
            if (display.getTag("Name") != null) {
                return display.getString("Name");
            }
        }
        // Without a custom name this stub returns the fixed "Item", whereas the game returns the
        // item's own translated name.
        return "Item";
    }
}
