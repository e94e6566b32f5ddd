// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// The state container of a block; its base state is the block's default state.
package net.minecraft.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

public class BlockState {
    private final Block block;
    private final IBlockState baseState;

    public BlockState(Block block) {
        this.block = block;
        this.baseState = new StateImplementation(block, new LinkedHashMap<>());
    }

    public Block getBlock() {
        return block;
    }

    public IBlockState getBaseState() {
        return baseState;
    }

    public static class StateImplementation implements IBlockState {
        private final Block block;
        private final Map<IProperty, Comparable<?>> properties;

        public StateImplementation(Block block, Map<IProperty, Comparable<?>> properties) {
            this.block = block;
            this.properties = properties;
        }

        @Override
        public Collection<IProperty> getPropertyNames() {
            return properties.keySet();
        }

        /**
         * An absent property gives null here; Minecraft throws.
         */
        @Override
        public Comparable<?> getValue(IProperty property) {
            return properties.get(property);
        }

        /**
         * Adds absent properties and builds a new state on each call; Minecraft throws for them
         * and returns a shared state.
         */
        @Override
        public IBlockState withProperty(IProperty property, Comparable<?> value) {
            Map<IProperty, Comparable<?>> map = new LinkedHashMap<>(properties);
            map.put(property, value);
            return new StateImplementation(block, map);
        }

        @Override
        public Block getBlock() {
            return block;
        }
    }
}
