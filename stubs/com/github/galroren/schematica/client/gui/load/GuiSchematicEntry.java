// Stand-in for the schematic classes the tree imports but does not hold; plain, enough for the client to run.
package com.github.galroren.schematica.client.gui.load;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** One row of the schematic browser: a file or folder name and its icon. */
public class GuiSchematicEntry {
    private final String name;
    private final ItemStack itemStack;
    private final boolean isDirectory;

    public GuiSchematicEntry(String name, ItemStack itemStack, boolean isDirectory) {
        this.name = name;
        this.itemStack = itemStack;
        this.isDirectory = isDirectory;
    }

    public GuiSchematicEntry(String name, Item item, int itemDamage, boolean isDirectory) {
        this(name, new ItemStack(item, 1, itemDamage), isDirectory);
    }

    public GuiSchematicEntry(String name, Block block, int itemDamage, boolean isDirectory) {
        this(name, Item.getItemFromBlock(block), itemDamage, isDirectory);
    }

    public String getName() {
        return name;
    }

    public boolean isDirectory() {
        return isDirectory;
    }
}
