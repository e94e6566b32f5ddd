package com.valdelin.valdelin.module.util;

import net.minecraft.util.BlockPos;

public class MathUtils {
    /**
     * The corner with the smallest x, y and z of the box spanned by both positions.
     */
    public static BlockPos getMin(BlockPos a, BlockPos b) {
        return new BlockPos(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()));
    }

    /**
     * This is the opposite corner to getMin. Together the two give the box that holds both
     * positions.
     */
    public static BlockPos getMax(BlockPos a, BlockPos b) {
        return new BlockPos(Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }
}
