// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.util.EnumFacing;
import net.minecraft.util.Vec3;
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

    public int chunkCoordX, chunkCoordY, chunkCoordZ;
    public float height = 1.8F;
    private final UUID entityUniqueID = UUID.randomUUID();

    public UUID getUniqueID() {
        return entityUniqueID;
    }

    public void setDead() {
        this.isDead = true;
    }

    public float getEyeHeight() {
        return height * 0.85F;
    }

    /** The eye position, between the last tick's and this tick's by partialTicks. */
    public Vec3 getPositionEyes(float partialTicks) {
        if (partialTicks == 1.0F) {
            return new Vec3(posX, posY + getEyeHeight(), posZ);
        }
        return new Vec3(prevPosX + (posX - prevPosX) * partialTicks, prevPosY + (posY - prevPosY) * partialTicks + getEyeHeight(), prevPosZ + (posZ - prevPosZ) * partialTicks);
    }

    private boolean sneaking;

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /** The compass direction of the yaw, as the game rounds it. */
    public EnumFacing getHorizontalFacing() {
        return EnumFacing.getHorizontal((int) Math.floor(rotationYaw * 4.0F / 360.0F + 0.5D) & 3);
    }
}
