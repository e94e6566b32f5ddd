// Stand-in for the schematic classes the tree imports but does not hold; plain, enough for the client to run.
package com.github.galroren.core.util;

import net.minecraft.util.BlockPos;

/** A block position whose coordinates can be changed in place. */
public class MBlockPos extends BlockPos {
    public int blockX, blockY, blockZ;

    public MBlockPos(int x, int y, int z) {
        super(0, 0, 0);
        this.blockX = x;
        this.blockY = y;
        this.blockZ = z;
    }

    @Override
    public int getX() {
        return blockX;
    }

    @Override
    public int getY() {
        return blockY;
    }

    @Override
    public int getZ() {
        return blockZ;
    }
}
