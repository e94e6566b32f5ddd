// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// Holds block states by position and a list of entities.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;

public class World {
    public final List<Entity> loadedEntityList = new ArrayList<>();
    /** Names of the sounds played, oldest first. */
    public final List<String> playedSounds = new ArrayList<>();

    public boolean spawnEntityInWorld(Entity entity) {
        entity.worldObj = this;
        return loadedEntityList.add(entity);
    }

    public void playSoundAtEntity(Entity entity, String name, float volume, float pitch) {
        playedSounds.add(name);
    }
}
