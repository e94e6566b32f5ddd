// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.world.chunk;

import net.minecraft.util.BlockPos;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.biome.WorldChunkManager;

public class Chunk {
    public BiomeGenBase getBiome(BlockPos pos, WorldChunkManager chunkManager) {
        return chunkManager.getBiomeGenerator(pos);
    }
}
