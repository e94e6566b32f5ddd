/*
 * Holds two values, read through the fields or the getters, and built with the constructor or with
 * of.
 */
package com.valdelin.valdelin.util;

import java.util.Objects;

/**
 * A mutable pair; unlike FinalPair, second can be replaced. Equal when both halves are.
 */
public class Pair<F, S> {
    /**
     * Both fields are public, so first can still be reassigned directly even though only second
     * has a setter.
     */
    public F first;
    public S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <F, S> Pair<F, S> of(F first, S second) {
        return new Pair<>(first, second);
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }

    public void setSecond(S second) {
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) return false;
        Pair<?, ?> p = (Pair<?, ?>) o;
        // Objects.equals lets either half be null, and two pairs with null in the same place are
        // equal.
        return Objects.equals(first, p.first) && Objects.equals(second, p.second);
    }

    @Override
    public int hashCode() {
        // The hash follows the halves, so changing a pair while it is a key in a hash map or set
        // loses it there.
        return Objects.hash(first, second);
    }
}
