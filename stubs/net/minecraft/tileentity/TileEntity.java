// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.tileentity;

import net.minecraft.block.Block;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class TileEntity {
    public World worldObj;
    public BlockPos pos;

    public Block getBlockType() {
        return worldObj.getBlockState(pos).getBlock();
    }
}
