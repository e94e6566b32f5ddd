// Stand-in for the schematic classes the tree imports but does not hold; plain, enough for the client to run.
package com.github.galroren.schematica.block.state;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;

public class BlockStateHelper {
    /** The value of the state's property with that name, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Comparable<T>> T getPropertyValue(IBlockState blockState, String name) {
        for (IProperty property : blockState.getPropertyNames()) {
            if (property.getName().equals(name)) {
                return (T) blockState.getValue(property);
            }
        }
        return null;
    }
}
