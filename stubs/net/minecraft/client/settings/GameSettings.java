// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.settings;

public class GameSettings {
    public int guiScale = 0;
    public int renderDistanceChunks = 12;
}
