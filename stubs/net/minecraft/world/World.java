// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// Holds block states by position and a list of entities.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.biome.WorldChunkManager;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class World {
    public final List<Entity> loadedEntityList = new ArrayList<>();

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

    public Chunk getChunkFromChunkCoords(int chunkX, int chunkZ) {
        return new Chunk();
    }

    public WorldChunkManager getWorldChunkManager() {
        return worldChunkManager;
    }
}
