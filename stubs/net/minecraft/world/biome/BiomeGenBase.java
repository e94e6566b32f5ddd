// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.world.biome;

public class BiomeGenBase {
    public static final BiomeGenBase plains = new BiomeGenBase("Plains", 9286496);
    public static final BiomeGenBase desert = new BiomeGenBase("Desert", 16421912);

    public final String biomeName;
    public final int color;

    public BiomeGenBase(String biomeName, int color) {
        this.biomeName = biomeName;
        this.color = color;
    }
}
