// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.block;

import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;

public class BlockStairs extends Block {
    public static final PropertyDirection FACING = PropertyDirection.create("facing");

    /** East 0, west 1, south 2, north 3, as the game stores a stair's facing. */
    @Override
    public int getMetaFromState(IBlockState state) {
        Object facing = state.getValue(FACING);
        return facing == null ? 0 : 5 - ((EnumFacing) facing).ordinal();
    }

    @Override
    public IBlockState getStateFromMeta(int meta) {
        // Meta 4 (upside down) is dropped here, unlike the game.
        return getDefaultState().withProperty(FACING, EnumFacing.values()[5 - (meta & 3)]);
    }
}
