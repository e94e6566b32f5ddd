package dev.weltavio.util;

/**
 * The same pair as com.valdelin.valdelin.util.Pair, under the name the gui and the managers import.
 */
public class Pair<F, S> extends com.valdelin.valdelin.util.Pair<F, S> {

    public Pair(F first, S second) {
        super(first, second);
    }

    /**
     * Returns this subclass, so callers importing this Pair need no cast.
     */
    public static <F, S> Pair<F, S> of(F first, S second) {
        return new Pair<>(first, second);
    }
}
