// Stand-in for Forge's EntityJoinWorldEvent (the host supplies the real one); World posts it in
// spawnEntityInWorld, and a cancelled event keeps the entity out unless it is a player.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

@Cancelable
public class EntityJoinWorldEvent extends EntityEvent {
    public final World world;

    public EntityJoinWorldEvent(Entity entity, World world) {
        super(entity);
        this.world = world;
    }
}
