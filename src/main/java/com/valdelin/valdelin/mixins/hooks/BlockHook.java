/*
 * Declares an empty mixin on Block that adds or changes nothing.
 */
package com.valdelin.valdelin.mixins.hooks;

import net.minecraft.block.Block;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Block.class)
public class BlockHook {
}
