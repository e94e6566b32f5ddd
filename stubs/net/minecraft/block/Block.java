// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.block;

import net.minecraft.block.state.BlockState;
import net.minecraft.block.state.IBlockState;

public class Block {
    private final BlockState blockState = new BlockState(this);
    private String unlocalizedName = "";

    public BlockState getBlockState() {
        return blockState;
    }

    public Block setUnlocalizedName(String name) {
        this.unlocalizedName = name;
        return this;
    }

    public String getUnlocalizedName() {
        return "tile." + unlocalizedName;
    }

    /** The English names of the blocks the stand-in defines, as the game's language file gives them. */
    public String getLocalizedName() {
        switch (unlocalizedName) {
            case "reeds": return "Sugar cane";
            case "dirt": return "Dirt";
            case "grass": return "Grass Block";
            default: return getUnlocalizedName() + ".name";
        }
    }

    public IBlockState getDefaultState() {
        return blockState.getBaseState();
    }
}
