package com.valdelin.valdelin.util;

/**
 * An entity id with the time its trail began. Equal by id only, so a later lookup with the current
 * time finds the trail started earlier.
 */
public final class WrappedInt {
    public final int id;
    public final long insertionTime;

    public WrappedInt(int id, long insertionTime) {
        this.id = id;
        this.insertionTime = insertionTime;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WrappedInt && ((WrappedInt) o).id == id;
    }

    @Override
    public int hashCode() {
        // The hash uses the id alone, to match equals. A time already stored in a set or map stays
        // in place when an equal id is added.
        return id;
    }
}
