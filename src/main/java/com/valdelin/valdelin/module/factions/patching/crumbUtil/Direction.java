/*
 * Two orientations: along the north–south axis or the east–west axis.
 */
package com.valdelin.valdelin.module.factions.patching.crumbUtil;

public enum Direction {
    NORTHSOUTH,
    EASTWEST
}
