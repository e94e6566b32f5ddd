// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.item;

import net.minecraft.block.Block;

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

    public void setItemDamage(int meta) {
        this.itemDamage = meta;
    }

    public int getMaxDamage() {
        return item.getMaxDamage();
    }
}
