// Stand-in for the schematic classes the tree imports but does not hold; plain, enough for the client to run.
// Turns a schematic a quarter about the vertical axis: UP clockwise seen from above, DOWN the other way.
package com.github.galroren.schematica.client.util;

import com.github.galroren.core.util.BlockPosHelper;
import com.github.galroren.core.util.MBlockPos;
import com.github.galroren.schematica.client.world.SchematicWorld;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;

public class RotationHelper {
    public static final RotationHelper INSTANCE = new RotationHelper();

    /** How many times rotate was called. */
    public int rotations;

    /**
     * Only UP and DOWN turn the schematic here; Schematica's RotationHelper also turns it about
     * the horizontal axes.
     */
    public boolean rotate(SchematicWorld world, EnumFacing axis, boolean forced) {
        rotations++;
        if (world == null || (axis != EnumFacing.UP && axis != EnumFacing.DOWN)) {
            return false;
        }
        int width = world.getWidth(), height = world.getHeight(), length = world.getLength();
        Map<BlockPos, IBlockState> rotated = new LinkedHashMap<>();
        for (MBlockPos pos : BlockPosHelper.getAllInBox(0, 0, 0, width - 1, height - 1, length - 1)) {
            IBlockState state = world.getBlockState(pos);
            if (state.getBlock() == Blocks.air) {
                continue;
            }
            BlockPos to = axis == EnumFacing.UP ? new BlockPos(length - 1 - pos.blockZ, pos.blockY, pos.blockX) : new BlockPos(pos.blockZ, pos.blockY, width - 1 - pos.blockX);
            rotated.put(to, rotateState(state, axis == EnumFacing.UP ? 1 : 3));
        }
        world.setSize(length, height, width);
        rotated.forEach(world::setBlockState);
        return true;
    }

    private static IBlockState rotateState(IBlockState state, int quarters) {
        for (IProperty property : state.getPropertyNames()) {
            Object value = state.getValue(property);
            if (value instanceof EnumFacing && ((EnumFacing) value).getFrontOffsetY() == 0) {
                EnumFacing facing = (EnumFacing) value;
                for (int i = 0; i < quarters; i++) {
                    facing = facing.rotateY();
                }
                state = state.withProperty(property, facing);
            }
        }
        return state;
    }
}
