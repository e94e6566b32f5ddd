// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// Its worker threads take chunk updates through getNextChunkUpdate, where a hook may run first.
package net.minecraft.client.renderer.chunk;

public class ChunkRenderDispatcher {
}
