/*
 * Projects a point a set number of chunks along the x axis, on the line through two points.
 */
package com.valdelin.valdelin.util;

public final class SlopeUtils {
    public static FinalPair<Double, Double> newSpots(int chunks, double myX, double myY, double posX, double posY) {
        if (chunks <= 0)
            chunks = 2;
        // Chunks times 16 blocks; with the default 2 that is 32. From (0,0) toward (10,5): slope
        // 0.5, intercept 0, result (32, 16).
        int blocks = chunks << 4;
        double newX = myX + (posX > myX ? blocks : -blocks);
        double slope = slope(myX, myY, posX, posY);
        double b = yIntercept(slope, myX, myY, posX, posY);
        double newZ = ofX(slope, newX, b);
        return new FinalPair<>(newX, newZ);
    }

    public static double yIntercept(double slope, double x1, double y1, double x2, double y2) {
        return y1 - slope * x1;
    }

    public static double ofX(double slope, double x, double yIntercept) {
        return slope * x + yIntercept;
    }

    public static double slope(double x1, double y1, double x2, double y2) {
        double rise = y2 - y1;
        double run = x2 - x1;
        // Vertical and horizontal lines both give slope 0, so a vertical line yields the start's
        // y.
        return run == 0 || rise == 0 ? 0 : rise / run;
    }
}
