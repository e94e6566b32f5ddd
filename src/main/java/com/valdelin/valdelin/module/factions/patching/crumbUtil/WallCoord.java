package com.valdelin.valdelin.module.factions.patching.crumbUtil;

import com.valdelin.valdelin.module.factions.patching.PatchCrumbsD;

import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;

/**
 * Follows one shot of primed TNT toward a wall: the block it is at now, and the height, velocity
 * and box it had when first seen.
 */
public class WallCoord {
    public int x;
    public int y;
    public int z;
    public double firstYLevel;
    public double firstVelocityX;
    public double firstVelocityZ;
    public AxisAlignedBB boundingBox;
    public long expiresAt;
    private final int entityId;

    public WallCoord(EntityTNTPrimed tnt) {
        this.entityId = tnt.getEntityId();
        // The first height and velocity are kept as seen; only x, y and z move afterwards.
        this.firstYLevel = tnt.posY;
        this.firstVelocityX = tnt.motionX;
        this.firstVelocityZ = tnt.motionZ;
        this.boundingBox = tnt.getEntityBoundingBox();
        // Expiry is fixed here from the Timeout setting in seconds, in wall-clock milliseconds.
        this.expiresAt = System.currentTimeMillis() + PatchCrumbsD.time.value * 1000L;
        moveTo(tnt);
    }

    /**
     * True when tnt belongs to this shot: the same entity, or another TNT in the block this shot is
     * at. The shot then moves to tnt's block.
     */
    public boolean testTNT(EntityTNTPrimed tnt) {
        // The position is floored, so posX -0.5 is block -1, not 0.
        boolean sameBlock = MathHelper.floor_double(tnt.posX) == x && MathHelper.floor_double(tnt.posY) == y && MathHelper.floor_double(tnt.posZ) == z;
        // Another TNT in the same block joins this shot and is followed from then on, while
        // entityId stays that of the first TNT.
        if (tnt.getEntityId() != entityId && !sameBlock) return false;
        moveTo(tnt);
        return true;
    }

    private void moveTo(EntityTNTPrimed tnt) {
        this.x = MathHelper.floor_double(tnt.posX);
        this.y = MathHelper.floor_double(tnt.posY);
        this.z = MathHelper.floor_double(tnt.posZ);
    }
}
