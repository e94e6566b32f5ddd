/*
 * Supplies a float offset for a given block state.
 */
package com.github.galroren.schematica.client.printer.registry;

import net.minecraft.block.state.IBlockState;

public interface IOffset
{
    float getOffset(IBlockState blockState);
}
