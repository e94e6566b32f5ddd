// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.entity;

import net.minecraft.world.World;

public class Entity {
    private static int nextEntityID;

    private int entityId = nextEntityID++;
    public World worldObj;
    public double posX, posY, posZ;
    public double prevPosX, prevPosY, prevPosZ;
    public double lastTickPosX, lastTickPosY, lastTickPosZ;
    public double motionX, motionY, motionZ;
    public float rotationYaw, rotationPitch;
    public boolean onGround;
    public boolean isDead;
    public int ticksExisted;

    public Entity(World worldIn) {
        this.worldObj = worldIn;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int id) {
        this.entityId = id;
    }

    public void setPosition(double x, double y, double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
    }
}
