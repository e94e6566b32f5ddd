// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;

public class Item {
    private static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<>();

    private int maxDamage;

    /** The one item of a block, made the first time it is asked for. */
    public static synchronized Item getItemFromBlock(Block block) {
        return BLOCK_TO_ITEM.computeIfAbsent(block, b -> new Item());
    }

    public Item setMaxDamage(int maxDamage) {
        this.maxDamage = maxDamage;
        return this;
    }

    public int getMaxDamage() {
        return maxDamage;
    }
}
