// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.renderer.chunk;

public class RenderChunk {
    /** Chunk rebuilds since the host's frame loop last reset it (once a second). */
    public static int renderChunksUpdated;
}
