/*
 * Holds three mutable float components, with no equality or arithmetic.
 */
package com.valdelin.valdelin.util;

public class Vec3f {
    public float x, y, z;

    public Vec3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
