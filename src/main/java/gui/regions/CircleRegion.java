/*
 * A circular hit area whose x and y hold the centre rather than a corner, so all bounds are the
 * centre plus or minus the radius.
 */
package gui.regions;

import gui.util.Vec2f;

public class CircleRegion extends GuiRegion {
    public final float radius;
    public final float radiusSq;

    public CircleRegion(float x, float y, float radius) {
        // The arguments give the box's top-left and are moved to the centre here; width and height
        // receive the radius, not the diameter.
        super(x + radius, y + radius, radius, radius);
        this.radius = radius;
        this.radiusSq = this.radius * this.radius;
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public float getLeft() {
        return this.x - radius;
    }

    @Override
    public float getRight() {
        return this.x + radius;
    }

    @Override
    public float getTop() {
        return this.y - radius;
    }

    @Override
    public float getBottom() {
        return this.y + radius;
    }

    @Override
    public Vec2f getCenter() {
        return new Vec2f(this.x, this.y);
    }

    @Override
    public boolean isOver(float mouseX, float mouseY) {
        float x = mouseX - this.x;
        float y = mouseY - this.y;
        float distanceSq = (x * x) + (y * y);
        // The comparison is strict: a point exactly one radius from the centre counts as outside.
        return this.radiusSq > distanceSq;
    }
}
