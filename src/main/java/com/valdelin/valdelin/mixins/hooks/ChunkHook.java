/*
 * Declares an empty mixin on Chunk that adds or changes nothing.
 */
package com.valdelin.valdelin.mixins.hooks;

import net.minecraft.world.chunk.Chunk;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Chunk.class)
public class ChunkHook {
}
