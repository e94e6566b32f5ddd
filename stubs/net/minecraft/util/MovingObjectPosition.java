// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.util;

import net.minecraft.entity.Entity;

/** What the crosshair points at; the host sets Minecraft.objectMouseOver each frame. */
public class MovingObjectPosition {
    public MovingObjectType typeOfHit;
    public Entity entityHit;
    public Vec3 hitVec;

    public MovingObjectPosition(Entity entityHit, Vec3 hitVec) {
        this.typeOfHit = MovingObjectType.ENTITY;
        this.entityHit = entityHit;
        this.hitVec = hitVec;
    }

    public MovingObjectPosition(Entity entityHit) {
        this(entityHit, new Vec3(entityHit.posX, entityHit.posY, entityHit.posZ));
    }

    public enum MovingObjectType {
        MISS, BLOCK, ENTITY
    }

    private BlockPos blockPos;

    /** A block hit on the given side. */
    public MovingObjectPosition(Vec3 hitVec, EnumFacing facing, BlockPos blockPos) {
        // Ignores facing, which the game stores as sideHit.
        this.typeOfHit = MovingObjectType.BLOCK;
        this.hitVec = hitVec;
        this.blockPos = blockPos;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }
}
