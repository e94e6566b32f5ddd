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

    private static final Map<Item, Integer> ITEM_IDS = new HashMap<>();

    /** Puts the item in the registry under its numeric id, as the game's item registry does. */
    public static Item registerItem(int id, Item item) {
        ITEM_IDS.put(item, id);
        return item;
    }

    /** The registered id; a block's item has the block's id. 0 for an unknown item. */
    public static int getIdFromItem(Item item) {
        if (ITEM_IDS.containsKey(item)) {
            return ITEM_IDS.get(item);
        }
        for (Map.Entry<Block, Item> entry : BLOCK_TO_ITEM.entrySet()) {
            if (entry.getValue() == item) {
                return Block.getIdFromBlock(entry.getKey());
            }
        }
        return 0;
    }
}
