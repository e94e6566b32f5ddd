package com.valdelin.valdelin.util;

/**
 * A mutable point in world coordinates, one end of a drawn line. Equal when x, y and z are.
 */
public class Position {
    public double x, y, z;

    public Position(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Position)) return false;
        Position p = (Position) o;
        // Double.compare keeps equals in step with hashCode. Mutating a position held in a hash
        // set changes its hash.
        return Double.compare(x, p.x) == 0 && Double.compare(y, p.y) == 0 && Double.compare(z, p.z) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(x, y, z);
    }
}
