/*
 * Computes an eased integer position from the wall-clock time elapsed since construction.
 */
package dev.weltavio.gui.util;

/**
 * Moves from start to end over duration milliseconds from construction, easing out.
 */
public class AnimationTimer {

    private final int start;
    private final int end;
    private final long duration;
    private final long startTime = System.currentTimeMillis();

    public AnimationTimer(int start, int end, long duration) {
        this.start = start;
        this.end = end;
        this.duration = duration;
    }

    public int getPosition() {
        double progress = Math.min(1, (System.currentTimeMillis() - startTime) / (double) Math.max(duration, 1));
        // This is a quadratic ease-out. Halfway through, progress 0.5 gives 0.75, so moving from 0
        // to 100 the position is 75. A zero duration jumps straight to the end.
        double eased = 1 - (1 - progress) * (1 - progress);
        return (int) Math.round(start + (end - start) * eased);
    }

    public boolean isDone() {
        return System.currentTimeMillis() - startTime >= duration;
    }
}
