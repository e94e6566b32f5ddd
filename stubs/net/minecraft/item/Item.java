// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.item;

public class Item {
    public int getMetadata(ItemStack stack) {
        return stack.getItemDamage();
    }
}
