// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityThrowable extends Entity {
    private final EntityLivingBase thrower;

    public EntityThrowable(World worldIn, EntityLivingBase thrower) {
        super(worldIn);
        this.thrower = thrower;
    }
}
