// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.block;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.block.state.BlockState;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class Block {
    private static final Map<Block, Integer> ids = new IdentityHashMap<>();

    private final BlockState blockState = new BlockState(this);
    private String unlocalizedName = "";

    public BlockState getBlockState() {
        return blockState;
    }

    public Block setUnlocalizedName(String name) {
        this.unlocalizedName = name;
        return this;
    }

    public String getUnlocalizedName() {
        return "tile." + unlocalizedName;
    }

    /** The English names of the blocks the stand-in defines, as the game's language file gives them. */
    public String getLocalizedName() {
        switch (unlocalizedName) {
            case "reeds": return "Sugar cane";
            case "dirt": return "Dirt";
            case "grass": return "Grass Block";
            default: return getUnlocalizedName() + ".name";
        }
    }

    public IBlockState getDefaultState() {
        return blockState.getBaseState();
    }

    /** Registers the block under its numeric id, as the game's block registry does. */
    public Block setId(int id) {
        ids.put(this, id);
        return this;
    }

    public static int getIdFromBlock(Block block) {
        Integer id = ids.get(block);
        return id == null ? -1 : id;
    }

    /**
     * Always 0 here; the game throws for a state that has properties.
     */
    public int getMetaFromState(IBlockState state) {
        return 0;
    }

    public boolean hasTileEntity(IBlockState state) {
        return false;
    }

    public boolean isAir(World world, BlockPos pos) {
        return this == net.minecraft.init.Blocks.air;
    }

    /**
     * Always false here; in the game, air and water are replaceable.
     */
    public boolean isReplaceable(World world, BlockPos pos) {
        return false;
    }

    /** The block registered under the id; air for an unknown id. */
    public static Block getBlockById(int id) {
        net.minecraft.init.Blocks.air.getClass(); // registers the game's blocks
        for (Map.Entry<Block, Integer> entry : ids.entrySet()) {
            if (entry.getValue() == id) {
                return entry.getKey();
            }
        }
        return net.minecraft.init.Blocks.air;
    }

    public IBlockState getStateFromMeta(int meta) {
        return getDefaultState();
    }
}
