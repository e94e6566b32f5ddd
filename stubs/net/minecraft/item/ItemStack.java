// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.item;

public final class ItemStack {
    public int stackSize;
    private final Item item;
    private int itemDamage;
    private int maxDamage;
    private String displayName = "Item";

    public ItemStack(Item item, int amount, int meta) {
        this.item = item;
        this.stackSize = amount;
        this.itemDamage = meta;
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
        return maxDamage;
    }

    /** Stands for the item's own durability, which the game reads from the item. */
    public ItemStack setMaxDamage(int maxDamage) {
        this.maxDamage = maxDamage;
        return this;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ItemStack setStackDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }
}
