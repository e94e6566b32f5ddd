/*
 * Maps a candidate list of block faces and a block state to the faces returned as valid.
 */
package com.github.galroren.schematica.client.printer.registry;

import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;

public interface IValidBlockFacing
{
    List<EnumFacing> getValidBlockFacings(List<EnumFacing> facings, IBlockState blockState);
}
