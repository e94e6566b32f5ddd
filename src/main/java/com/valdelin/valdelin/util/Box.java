/*
 * Holds six corner coordinates with value equality, so boxes can serve as hash keys. The
 * constructor does not order the corners.
 */
package com.valdelin.valdelin.util;

/**
 * An axis-aligned box in world coordinates, from its min corner to its max corner.
 */
public final class Box {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public Box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Box)) return false;
        Box b = (Box) o;
        // Every coordinate must match exactly, with no tolerance, so boxes reached by different
        // arithmetic may compare unequal.
        return minX == b.minX && minY == b.minY && minZ == b.minZ && maxX == b.maxX && maxY == b.maxY && maxZ == b.maxZ;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ);
    }
}
