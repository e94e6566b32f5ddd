// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// The state container of a block; its one state is the block's default state.
package net.minecraft.block.state;

import net.minecraft.block.Block;

public class BlockState {
    private final Block block;
    private final IBlockState baseState;

    public BlockState(Block block) {
        this.block = block;
        this.baseState = new StateImplementation(block);
    }

    public Block getBlock() {
        return block;
    }

    public IBlockState getBaseState() {
        return baseState;
    }

    public static class StateImplementation implements IBlockState {
        private final Block block;

        public StateImplementation(Block block) {
            this.block = block;
        }

        @Override
        public Block getBlock() {
            return block;
        }
    }
}
