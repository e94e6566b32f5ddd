// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    public static final VertexFormat POSITION = new VertexFormat(false);
    public static final VertexFormat POSITION_TEX = new VertexFormat(true);
}
