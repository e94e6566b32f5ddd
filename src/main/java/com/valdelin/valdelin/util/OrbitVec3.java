package com.valdelin.valdelin.util;

/**
 * A mutable world position. Equality compares x, y and z only; uniqueID names the entity it was
 * taken from, or -1.
 */
public class OrbitVec3 {
    public double x, y, z;
    /**
     * The copy constructor keeps uniqueID, but equals and hashCode ignore it.
     */
    public int uniqueID = -1;

    public OrbitVec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public OrbitVec3(OrbitVec3 other) {
        this(other.x, other.y, other.z);
        this.uniqueID = other.uniqueID;
    }

    /**
     * The block coordinates, floored: x 10.7 is block 10, x -0.5 is block -1.
     */
    public int getX() {
        return (int) Math.floor(x);
    }

    public int getY() {
        return (int) Math.floor(y);
    }

    public int getZ() {
        return (int) Math.floor(z);
    }

    /**
     * Moves this position by other, in place.
     */
    public OrbitVec3 add(OrbitVec3 other) {
        // add and subtract change this object. Copy it first with new OrbitVec3(v) to keep the
        // original.
        x += other.x;
        y += other.y;
        z += other.z;
        return this;
    }

    public OrbitVec3 subtract(OrbitVec3 other) {
        x -= other.x;
        y -= other.y;
        z -= other.z;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OrbitVec3)) return false;
        OrbitVec3 other = (OrbitVec3) o;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches the hash. Changing x, y or z changes the hash, so don't mutate a vector held in
        // a hash set.
        return Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0 && Double.compare(z, other.z) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(x, y, z);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
