/*
 * Replaces RenderChunk's factory for the region cache it reads blocks from while building, so each
 * build uses OrbitRenderCache with the same world, bounds and subtract value.
 */
package com.valdelin.valdelin.mixins.hooks;

import com.valdelin.valdelin.util.OrbitRenderCache;

import net.minecraft.client.renderer.RegionRenderCache;
import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(RenderChunk.class)
public class RenderChunkHook {

    /**
     * Overwrite replaces the whole method body rather than injecting into it.
     */
    @Overwrite(remap = false)
    protected RegionRenderCache createRegionRenderCache(World world, BlockPos from, BlockPos to, int subtract) {
        return new OrbitRenderCache(world, from, to, subtract);
    }
}
