/*
 * Render cache that hides schematic blocks wherever the real world already has a block.
 * getBlockState shifts the schematic-local position by the loaded schematic's position and checks
 * the real block there.
 */
package com.github.galroren.schematica.client.renderer;

import com.github.galroren.schematica.handler.ConfigurationHandler;
import com.github.galroren.schematica.proxy.ClientProxy;
import com.valdelin.valdelin.module.schematic.SchemRenderSettings;
import com.valdelin.valdelin.util.ChunkUtil;

import net.minecraft.block.Block;
import net.minecraft.block.state.BlockState;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RegionRenderCache;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class SchematicRenderCache extends RegionRenderCache
{
    private final Minecraft minecraft = Minecraft.getMinecraft();

    public SchematicRenderCache(final World world, final BlockPos from, final BlockPos to, final int subtract)
    {
        super(world, from, to, subtract);
    }

    @Override
    public IBlockState getBlockState(final BlockPos pos)
    {
        BlockPos realPos = pos.add(ClientProxy.schematic.position);
        final World world = this.minecraft.theWorld;
        BlockState state = ChunkUtil.getBlockState(realPos);
        Block block = state.getBlock();
        int realID = Block.getIdFromBlock(block);
        IBlockState returnState = null;
        // block ids 8 and 9 are flowing and still water
        if (!(realID == 8 || realID == 9) || !SchemRenderSettings.renderInWater())
        {
            // A real block whose id is not 0 and that the config does not count as extra air hides
            // the schematic block by returning air. Over stone (id 1) nothing is drawn, while over
            // air the schematic's own state is used.
            if (realID != 0 && !ConfigurationHandler.isExtraAirBlock(world.getBlockState(realPos).getBlock()))
                returnState = Blocks.air.getDefaultState();
        }
        else
        {
            // Water with rendering in water enabled keeps the schematic block visible inside it.
            returnState = super.getBlockState(pos);
        }
        if (returnState != null)
            return returnState;

        return super.getBlockState(pos);
    }
}
