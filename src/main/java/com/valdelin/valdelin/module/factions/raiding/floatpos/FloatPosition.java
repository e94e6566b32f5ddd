/*
 * Holds three mutable OrbitVec3 points (start, top and end), which callers can reach as public
 * fields or through getters and setters. The constructor fills all three, and no member checks for
 * null.
 */
package com.valdelin.valdelin.module.factions.raiding.floatpos;

import com.valdelin.valdelin.util.OrbitVec3;

public class FloatPosition {
    public OrbitVec3 start, top, end;

    public OrbitVec3 getStart() {
        return this.start;
    }

    public void setStart(OrbitVec3 v) {
        this.start = v;
    }

    public OrbitVec3 getTop() {
        return this.top;
    }

    public void setTop(OrbitVec3 v) {
        this.top = v;
    }

    public OrbitVec3 getEnd() {
        return this.end;
    }

    public void setEnd(OrbitVec3 v) {
        this.end = v;
    }


    public FloatPosition(OrbitVec3 start, OrbitVec3 top, OrbitVec3 end) {
        this.start = start;
        this.top = top;
        this.end = end;
    }
}
