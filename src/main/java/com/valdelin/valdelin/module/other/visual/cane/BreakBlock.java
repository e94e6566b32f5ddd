package com.valdelin.valdelin.module.other.visual.cane;

import net.minecraft.block.Block;
import net.minecraft.util.BlockPos;

/**
 * A block the player has looked at, kept with its localized name so a later break of the same
 * position can be checked against it.
 */
public class BreakBlock {
    /**
     * pos, block and blockName are fixed when the block is looked at, so a later break at pos is
     * compared with what was seen then.
     */
    public final BlockPos pos;
    public final Block block;
    public final String blockName;

    public BreakBlock(BlockPos pos, Block block, String blockName) {
        this.pos = pos;
        this.block = block;
        this.blockName = blockName;
    }
}
