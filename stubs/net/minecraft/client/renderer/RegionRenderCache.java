// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// The block view a render chunk builds from: the world's states between the two corners.
package net.minecraft.client.renderer;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class RegionRenderCache {
    protected final World worldObj;
    protected final BlockPos posFrom, posTo;

    public RegionRenderCache(World worldIn, BlockPos posFromIn, BlockPos posToIn, int subIn) {
        this.worldObj = worldIn;
        this.posFrom = posFromIn.add(-subIn, -subIn, -subIn);
        this.posTo = posToIn.add(subIn, subIn, subIn);
    }

    public IBlockState getBlockState(BlockPos pos) {
        return worldObj.getBlockState(pos);
    }
}
