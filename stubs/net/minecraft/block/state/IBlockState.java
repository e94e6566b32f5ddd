// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.block.state;

import java.util.Collection;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

public interface IBlockState {
    Collection<IProperty> getPropertyNames();

    Comparable<?> getValue(IProperty property);

    IBlockState withProperty(IProperty property, Comparable<?> value);

    Block getBlock();
}
