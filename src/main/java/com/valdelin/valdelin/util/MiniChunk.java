package com.valdelin.valdelin.util;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;

/**
 * Whether a chunk holds a dispenser, looked up at most once per time stamp: callers pass the time
 * of their tick, so one tick reads each chunk once.
 */
public final class MiniChunk {
    /**
     * There is one entry per chunk asked about, and entries stay for the life of the class.
     */
    private static final Map<Long, MiniChunk> chunks = new Long2ObjectOpenHashMap<>();

    private long checkedAt;
    private boolean dispenser;

    public static boolean inDispenserRegion(Entity entity, long now) {
        return inDispenserRegion(entity.posX, entity.posZ, now);
    }

    /**
     * True when the chunk holding block x/z has a dispenser in it.
     */
    public static boolean inDispenserRegion(double x, double z, long now) {
        // Flooring before the shift puts x -0.5 in chunk -1, not chunk 0.
        int chunkX = (int) Math.floor(x) >> 4;
        int chunkZ = (int) Math.floor(z) >> 4;
        // chunkX goes in the high 32 bits and chunkZ in the low 32. The mask keeps a negative
        // chunkZ from filling the high bits with ones. Example: x 1, z -1 gives
        // 0x00000001ffffffff.
        MiniChunk chunk = chunks.computeIfAbsent(((long) chunkX << 32) | (chunkZ & 0xffffffffL), key -> new MiniChunk());
        // A new entry has checkedAt 0, so it is scanned on first use unless now is 0.
        if (chunk.checkedAt != now) {
            chunk.checkedAt = now;
            chunk.dispenser = false;
            for (TileEntity tileEntity : ChunkUtil.getChunk(chunkX, chunkZ).getTileEntityMap().values()) {
                if (tileEntity.getBlockType() == Blocks.dispenser) {
                    chunk.dispenser = true;
                    break;
                }
            }
        }
        return chunk.dispenser;
    }
}
