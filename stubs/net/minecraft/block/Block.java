// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.block;

import net.minecraft.block.state.BlockState;
import net.minecraft.block.state.IBlockState;

public class Block {
    private final BlockState blockState = new BlockState(this);

    public BlockState getBlockState() {
        return blockState;
    }

    public IBlockState getDefaultState() {
        return blockState.getBaseState();
    }
}
