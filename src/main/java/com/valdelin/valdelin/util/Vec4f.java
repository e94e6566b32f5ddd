/*
 * Holds four mutable float components, with no equality or arithmetic.
 */
package com.valdelin.valdelin.util;

public class Vec4f {
    public float x, y, z, w;

    public Vec4f(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
