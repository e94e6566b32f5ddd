// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// A view of the world's 16 x 16 column at chunk x/z.
package net.minecraft.world.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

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
}
