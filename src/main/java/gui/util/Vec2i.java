/*
 * A mutable pair of int coordinates with public fields.
 */
package gui.util;

public class Vec2i {
    public int x, y;

    public Vec2i(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
