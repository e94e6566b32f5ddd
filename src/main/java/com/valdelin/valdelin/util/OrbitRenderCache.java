package com.valdelin.valdelin.util;

import net.minecraft.client.renderer.RegionRenderCache;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

/**
 * The render cache RenderChunkHook gives every render chunk; it reads the world as the game's own does.
 */
public class OrbitRenderCache extends RegionRenderCache {

    /**
     * Every argument goes to RegionRenderCache unchanged, and nothing else is added here.
     */
    public OrbitRenderCache(final World world, final BlockPos from, final BlockPos to, final int subtract) {
        super(world, from, to, subtract);
    }
}
