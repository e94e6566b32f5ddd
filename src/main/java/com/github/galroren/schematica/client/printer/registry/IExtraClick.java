/*
 * Supplies how many extra clicks a given block state needs.
 */
package com.github.galroren.schematica.client.printer.registry;

import net.minecraft.block.state.IBlockState;

public interface IExtraClick
{
    int getExtraClicks(IBlockState blockState);
}
