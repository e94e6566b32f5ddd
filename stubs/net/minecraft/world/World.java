// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// Holds block states by position and a list of entities.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.biome.WorldChunkManager;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class World {
    public final List<Entity> loadedEntityList = new ArrayList<>();
    public final Map<BlockPos, IBlockState> blockStates = new HashMap<>();
    public final Map<BlockPos, TileEntity> tileEntities = new LinkedHashMap<>();

    /** As Forge's World does, posts EntityJoinWorldEvent; a cancelled one keeps out all but players. */
    public boolean spawnEntityInWorld(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this)) && !(entity instanceof EntityPlayer)) {
            return false;
        }
        entity.worldObj = this;
        if (entity instanceof EntityPlayer) {
            playerEntities.add((EntityPlayer) entity);
        }
        return loadedEntityList.add(entity);
    }

    public final List<EntityPlayer> playerEntities = new ArrayList<>();
    private final WorldChunkManager worldChunkManager = new WorldChunkManager();

    public List<Entity> getLoadedEntityList() {
        return loadedEntityList;
    }

    public IBlockState getBlockState(BlockPos pos) {
        IBlockState state = blockStates.get(pos);
        return state == null ? Blocks.air.getDefaultState() : state;
    }

    public boolean setBlockState(BlockPos pos, IBlockState state) {
        blockStates.put(pos, state);
        return true;
    }

    public TileEntity getTileEntity(BlockPos pos) {
        return tileEntities.get(pos);
    }

    public void setTileEntity(BlockPos pos, TileEntity tileEntity) {
        tileEntity.worldObj = this;
        tileEntity.pos = pos;
        tileEntities.put(pos, tileEntity);
    }

    public Chunk getChunkFromChunkCoords(int chunkX, int chunkZ) {
        return new Chunk(this, chunkX, chunkZ);
    }

    public WorldChunkManager getWorldChunkManager() {
        return worldChunkManager;
    }
}
