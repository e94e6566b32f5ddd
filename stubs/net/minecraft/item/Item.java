// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Item {
    private final Map<String, Integer> toolClasses = new HashMap<>();

    public void setHarvestLevel(String toolClass, int level) {
        toolClasses.put(toolClass, level);
    }

    public Set<String> getToolClasses(ItemStack stack) {
        return toolClasses.keySet();
    }

    public int getMetadata(ItemStack stack) {
        return stack.getItemDamage();
    }
}
