// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.util.EnumFacing;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;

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
    protected UUID entityUniqueID = UUID.randomUUID();
    private boolean sneaking, sprinting, invisible;

    public Entity(World worldIn) {
        this.worldObj = worldIn;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setPosition(double x, double y, double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
    }

    public int chunkCoordX, chunkCoordY, chunkCoordZ;
    public float height = 1.8F;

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

    public float width = 0.6F;

    public void copyLocationAndAnglesFrom(Entity entity) {
        this.posX = this.prevPosX = this.lastTickPosX = entity.posX;
        this.posY = this.prevPosY = this.lastTickPosY = entity.posY;
        this.posZ = this.prevPosZ = this.lastTickPosZ = entity.posZ;
        this.rotationYaw = entity.rotationYaw;
        this.rotationPitch = entity.rotationPitch;
    }

    public double getDistance(double x, double y, double z) {
        double dx = posX - x, dy = posY - y, dz = posZ - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public Vec3 getPositionVector() {
        return new Vec3(posX, posY, posZ);
    }

    /** The box of width x height standing on the position. */
    public AxisAlignedBB getEntityBoundingBox() {
        return new AxisAlignedBB(posX - width / 2, posY, posZ - width / 2, posX + width / 2, posY + height, posZ + width / 2);
    }

    /**
     * Here half a block is added to x and z as well as y, whereas the game adds it only to y; posX
     * 3.6 gives block 4 here but 3 in the game.
     */
    public BlockPos getPosition() {
        return new BlockPos(posX + 0.5D, posY + 0.5D, posZ + 0.5D);
    }

    public double getDistanceSq(BlockPos pos) {
        return pos.distanceSq(posX, posY, posZ);
    }

    /** The unit vector the entity looks along, from its yaw and pitch. */
    public Vec3 getLook(float partialTicks) {
        // The partialTicks argument is ignored here and the current angles are always used,
        // whereas the game blends from the last tick's angles when it is below 1.
        float yaw = -rotationYaw * 0.017453292F - (float) Math.PI;
        float pitch = -rotationPitch * 0.017453292F;
        float horizontal = (float) -Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, Math.sin(pitch), Math.cos(yaw) * horizontal);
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

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isInvisible() {
        // This is always false here because nothing sets the flag.
        return invisible;
    }
}
