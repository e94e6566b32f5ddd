// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// What the crosshair points at: a block (with its position and side), an entity, or nothing.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class MovingObjectPosition {
    public enum MovingObjectType {
        MISS, BLOCK, ENTITY
    }

    private final BlockPos blockPos;
    public MovingObjectType typeOfHit;
    public EnumFacing sideHit;
    public Vec3 hitVec;
    public Entity entityHit;

    public MovingObjectPosition(Vec3 hitVec, EnumFacing facing, BlockPos blockPos) {
        this(MovingObjectType.BLOCK, hitVec, facing, blockPos);
    }

    public MovingObjectPosition(MovingObjectType type, Vec3 hitVec, EnumFacing facing, BlockPos blockPos) {
        this.typeOfHit = type;
        this.blockPos = blockPos;
        this.sideHit = facing;
        this.hitVec = hitVec;
    }

    public MovingObjectPosition(Entity entity) {
        this(MovingObjectType.ENTITY, new Vec3(entity.posX, entity.posY, entity.posZ), null, null);
        this.entityHit = entity;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }
}
