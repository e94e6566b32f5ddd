// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// Every position has the same biome, which the world's owner may change.
package net.minecraft.world.biome;

import net.minecraft.util.BlockPos;

public class WorldChunkManager {
    public BiomeGenBase biome = BiomeGenBase.plains;

    public BiomeGenBase getBiomeGenerator(BlockPos pos) {
        return biome;
    }
}
