// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.entity;

import net.minecraft.util.BlockPos;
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
    private boolean sneaking, sprinting;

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

    public BlockPos getPosition() {
        return new BlockPos(posX, posY + 0.5D, posZ);
    }

    public float getEyeHeight() {
        return 0.0F;
    }

    public Vec3 getPositionEyes(float partialTicks) {
        return new Vec3(prevPosX + (posX - prevPosX) * partialTicks, prevPosY + (posY - prevPosY) * partialTicks + getEyeHeight(),
                prevPosZ + (posZ - prevPosZ) * partialTicks);
    }

    /** The unit vector the entity looks along, from its yaw and pitch. */
    public Vec3 getLook(float partialTicks) {
        float yaw = -rotationYaw * 0.017453292F - (float) Math.PI;
        float pitch = -rotationPitch * 0.017453292F;
        float horizontal = (float) -Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public void playSound(String name, float volume, float pitch) {
        worldObj.playSoundAtEntity(this, name, volume, pitch);
    }

    /** Adds strafe/forward input, scaled to friction, to the motion along the entity's yaw. */
    public void moveFlying(float strafe, float forward, float friction) {
        float f = strafe * strafe + forward * forward;
        if (f >= 1.0E-4F) {
            f = Math.max(1.0F, (float) Math.sqrt(f));
            f = friction / f;
            strafe *= f;
            forward *= f;
            float sin = (float) Math.sin(rotationYaw * Math.PI / 180.0F);
            float cos = (float) Math.cos(rotationYaw * Math.PI / 180.0F);
            motionX += strafe * cos - forward * sin;
            motionZ += forward * cos + strafe * sin;
        }
    }
}
