// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// Holds block states by position and a list of entities.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class World {
    public final List<Entity> loadedEntityList = new ArrayList<>();

    public boolean spawnEntityInWorld(Entity entity) {
        entity.worldObj = this;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) {
            return false;
        }
        return loadedEntityList.add(entity);
    }
}
