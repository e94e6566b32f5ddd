// Stand-in for the schematic classes the tree imports but does not hold; plain, enough for the client to run.
package com.github.galroren.schematica.proxy;

import com.github.galroren.schematica.client.world.SchematicWorld;

import net.minecraft.util.EnumFacing;

public class ClientProxy {
    /** The loaded schematic, or null. */
    public static SchematicWorld schematic;
    public static EnumFacing axisRotation = EnumFacing.UP;
}
