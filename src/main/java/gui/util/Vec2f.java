/*
 * A mutable pair of float coordinates with public fields and getters.
 */
package gui.util;

public class Vec2f {
    public float x, y;

    public Vec2f(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
