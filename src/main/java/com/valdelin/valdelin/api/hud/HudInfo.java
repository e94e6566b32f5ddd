/*
 * Mutable holder for a HUD element's position, size and scale. The no-argument constructor gives a
 * zero-size element at the origin. Scale starts at 1 with either constructor, because neither
 * constructor sets it.
 */
package com.valdelin.valdelin.api.hud;

/**
 * Where a HUD element sits and how large it is; saved by gson with its module.
 */
public class HudInfo {
    private int x, y, width, height;
    private double scale = 1;

    public HudInfo(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public HudInfo() {
        this(0, 0, 0, 0);
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }
}
