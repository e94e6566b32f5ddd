package com.valdelin.valdelin.util;

import net.minecraft.block.Block;
import net.minecraft.block.state.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.util.BlockPos;
import net.minecraft.world.chunk.Chunk;

/**
 * Reads the client's loaded world.
 */
public final class ChunkUtil {
    /**
     * The chunk at chunk coordinates x/z (block coordinates shifted right by 4).
     */
    public static Chunk getChunk(int chunkX, int chunkZ) {
        // This reads theWorld, so call it only while a world is loaded.
        return Minecraft.getMinecraft().theWorld.getChunkFromChunkCoords(chunkX, chunkZ);
    }

    public static Block getBlock(BlockPos pos) {
        return Minecraft.getMinecraft().theWorld.getBlockState(pos).getBlock();
    }

    /**
     * The state container of the block at pos.
     */
    public static BlockState getBlockState(BlockPos pos) {
        // The container depends only on the block, so any two positions holding the same block
        // give the same container.
        return getBlock(pos).getBlockState();
    }
}
