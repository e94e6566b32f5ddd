/*
 * Records where a primed TNT entity was and the wall-clock time, in milliseconds, at which its
 * fuse runs out.
 */
package com.valdelin.valdelin.module.factions.patching.crumbUtil;

import net.minecraft.entity.item.EntityTNTPrimed;

public class TNTSpot {
    public double x;
    public double y;
    public double z;
    public long fuseExpires;

    public TNTSpot(EntityTNTPrimed e) {
        this.x = e.posX;
        this.y = e.posY;
        this.z = e.posZ;
        // The fuse counts game ticks, and a tick is 50 ms, so 80 ticks left gives now + 4000 ms.
        this.fuseExpires = System.currentTimeMillis() + e.fuse * 50;
    }
}
