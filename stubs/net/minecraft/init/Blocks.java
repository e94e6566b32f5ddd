// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLiquid;
import net.minecraft.block.BlockObsidian;
import net.minecraft.block.BlockSand;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.BlockTrapDoor;
import net.minecraft.block.BlockWeb;

/**
 * Only grass, dirt and reeds get an unlocalized name here, whereas in the game every block has
 * one.
 */
public class Blocks {
    public static final Block air = new Block().setId(0);
    public static final Block stone = new Block().setId(1);
    public static final Block grass = new Block().setId(2).setUnlocalizedName("grass");
    public static final Block dirt = new Block().setId(3).setUnlocalizedName("dirt");
    public static final Block flowing_water = new BlockLiquid().setId(8);
    public static final Block water = new BlockLiquid().setId(9);
    public static final Block sand = new BlockSand().setId(12);
    public static final Block dispenser = new Block().setId(23);
    public static final Block web = new BlockWeb().setId(30);
    public static final Block tnt = new Block().setId(46);
    public static final Block obsidian = new BlockObsidian().setId(49);
    public static final Block oak_stairs = new BlockStairs().setId(53);
    public static final Block reeds = new Block().setId(83).setUnlocalizedName("reeds");
    public static final Block trapdoor = new BlockTrapDoor().setId(96);
}
