// Stand-in for the schematic classes the tree imports but does not hold; plain, enough for the client to run.
package com.github.galroren.schematica.client.util;

import com.github.galroren.schematica.client.world.SchematicWorld;

import net.minecraft.util.EnumFacing;

public class RotationHelper {
    public static final RotationHelper INSTANCE = new RotationHelper();

    /** How many times rotate was called. */
    public int rotations;

    public boolean rotate(SchematicWorld world, EnumFacing axis, boolean forced) {
        rotations++;
        return world != null;
    }
}
