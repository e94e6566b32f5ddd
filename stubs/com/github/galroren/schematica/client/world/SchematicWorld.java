// Stand-in for the schematic classes the tree imports but does not hold; plain, enough for the client to run.
package com.github.galroren.schematica.client.world;

import com.github.galroren.core.util.MBlockPos;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

/** A loaded schematic: its block states and tile entities by local position and its origin in the world. */
public class SchematicWorld extends World {
    public final MBlockPos position = new MBlockPos(0, 0, 0);
    private final Map<BlockPos, IBlockState> states = new HashMap<>();
    private int width, height, length;

    public SchematicWorld(int width, int height, int length) {
        this.width = width;
        this.height = height;
        this.length = length;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLength() {
        return length;
    }

    public IBlockState getBlockState(BlockPos pos) {
        IBlockState state = states.get(new BlockPos(pos.getX(), pos.getY(), pos.getZ()));
        return state == null ? Blocks.air.getDefaultState() : state;
    }

    public boolean setBlockState(BlockPos pos, IBlockState state) {
        states.put(new BlockPos(pos.getX(), pos.getY(), pos.getZ()), state);
        return true;
    }

    /** Gives the schematic a new size, emptied of blocks. */
    public void setSize(int width, int height, int length) {
        this.width = width;
        this.height = height;
        this.length = length;
        states.clear();
    }
}
