/*
 * Holds two values fixed at construction; with no equals or hashCode, pairs compare by identity.
 */
package com.valdelin.valdelin.util;

public final class FinalPair<F, S> {
    public final F first;
    public final S second;

    public FinalPair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
