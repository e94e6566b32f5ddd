// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// A view of the world's 16 x 16 column at chunk x/z.
package net.minecraft.world.chunk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.biome.WorldChunkManager;

public class Chunk {
    private final World world;
    public final int xPosition, zPosition;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.xPosition = x;
        this.zPosition = z;
    }

    public Map<BlockPos, TileEntity> getTileEntityMap() {
        // A fresh copy, unlike Minecraft's stored map; changes don't reach the world.
        Map<BlockPos, TileEntity> map = new LinkedHashMap<>();
        for (Map.Entry<BlockPos, TileEntity> entry : world.tileEntities.entrySet()) {
            if (entry.getKey().getX() >> 4 == xPosition && entry.getKey().getZ() >> 4 == zPosition) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    public BiomeGenBase getBiome(BlockPos pos, WorldChunkManager chunkManager) {
        return chunkManager.getBiomeGenerator(pos);
    }

    /** Every chunk of the stand-in world is loaded and not empty. */
    public boolean isEmpty() {
        return false;
    }

    public boolean isLoaded() {
        return true;
    }

    public Block getBlock(BlockPos pos) {
        return world.getBlockState(pos).getBlock();
    }

    /** The world's entities in this chunk, by 16-block section of their y. */
    @SuppressWarnings("unchecked")
    public List<Entity>[] getEntityLists() {
        // Fresh lists per call, unlike Minecraft's stored ones.
        List<Entity>[] lists = new List[16];
        for (int i = 0; i < 16; i++) {
            lists[i] = new ArrayList<>();
        }
        for (Entity entity : world.loadedEntityList) {
            if ((int) Math.floor(entity.posX) >> 4 == xPosition && (int) Math.floor(entity.posZ) >> 4 == zPosition) {
                lists[Math.max(0, Math.min(15, (int) Math.floor(entity.posY) >> 4))].add(entity);
            }
        }
        return lists;
    }
}
