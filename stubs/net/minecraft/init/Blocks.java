// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {
    public static final Block air = new Block();
    public static final Block dispenser = new Block();
    public static final Block obsidian = new Block();
}
