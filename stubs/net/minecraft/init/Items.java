// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public static final Item bucket = Item.registerItem(325, new Item());
    public static final Item water_bucket = Item.registerItem(326, new Item());
    public static final Item lava_bucket = Item.registerItem(327, new Item());
    public static final Item emerald = Item.registerItem(388, new Item());
    public static final Item skull = Item.registerItem(397, new Item());
}
