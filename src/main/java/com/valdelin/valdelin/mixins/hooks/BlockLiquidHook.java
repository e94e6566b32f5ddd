/*
 * Declares an empty mixin on BlockLiquid that adds or changes nothing.
 */
package com.valdelin.valdelin.mixins.hooks;

import net.minecraft.block.BlockLiquid;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(BlockLiquid.class)
public class BlockLiquidHook {
}
