// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.entity;

import net.minecraft.world.World;

public class EntityLivingBase extends Entity {
    private float health = 20.0F;
    public float renderYawOffset, prevRenderYawOffset;

    public EntityLivingBase(World worldIn) {
        super(worldIn);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public float getMaxHealth() {
        return 20.0F;
    }
}
