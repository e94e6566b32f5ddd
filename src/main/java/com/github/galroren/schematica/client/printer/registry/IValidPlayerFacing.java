/*
 * Answers whether a block state is valid for the given player, position and world.
 */
package com.github.galroren.schematica.client.printer.registry;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public interface IValidPlayerFacing
{
    boolean isValid(IBlockState blockState, EntityPlayer player, BlockPos pos, World world);
}
