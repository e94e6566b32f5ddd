// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.model;

public class ModelBase {
    public int textureWidth = 64;
    public int textureHeight = 32;
}
