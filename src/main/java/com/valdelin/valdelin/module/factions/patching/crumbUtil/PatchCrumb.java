package com.valdelin.valdelin.module.factions.patching.crumbUtil;

import com.valdelin.valdelin.module.factions.patching.PatchCrumbsD;

import net.minecraft.util.AxisAlignedBB;

/**
 * A wall block to patch: where a shot landed, the axis its line runs along and the wall-clock time
 * it stops being shown.
 */
public class PatchCrumb {
    public int posX;
    public int posY;
    public int posZ;
    public Direction direction;
    public AxisAlignedBB boundingBox;
    public long expiresAt;

    /**
     * The Timeout setting is read when the crumb is made; changing it later does not move this
     * crumb's expiry.
     */
    public PatchCrumb(int posX, int posY, int posZ, Direction direction, AxisAlignedBB boundingBox) {
        this.posX = posX;
        this.posY = posY;
        this.posZ = posZ;
        this.direction = direction;
        this.boundingBox = boundingBox;
        // The Timeout setting is in seconds, so 12 keeps the crumb for 12000 ms.
        this.expiresAt = System.currentTimeMillis() + PatchCrumbsD.time.value * 1000L;
    }
}
