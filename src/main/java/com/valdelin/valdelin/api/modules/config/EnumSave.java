package com.valdelin.valdelin.api.modules.config;

import java.io.Serializable;
import java.util.function.Consumer;

/**
 * Cycles through a fixed list of options; the index can run past either end and wraps round.
 */
public class EnumSave<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    T[] options;
    int index = 0;
    transient Consumer<T> onChange = null;

    public EnumSave(T... options) {
        this.options = options;
    }

    public EnumSave(Consumer<T> callBack, T... options) {
        this.options = options;
        this.onChange = callBack;
    }

    /**
     * Math.abs makes negative indexes reuse positive slots: with 3 options, index -1 picks option
     * 1, not 2, so stepping back is not a plain reverse. Empty options throw on the modulo.
     */
    public T getCurrent() {
        return options[Math.abs(index % options.length)];
    }

    /**
     * The callback, if any, gets the new option after the index moves.
     */
    public T getNext() {
        index++;
        T obj = options[Math.abs(index % options.length)];
        if(onChange != null)
            onChange.accept(obj);
        return obj;
    }

    public T getPrev() {
        index--;
        T obj = options[Math.abs(index % options.length)];
        if(onChange != null)
            onChange.accept(obj);
        return obj;
    }
}
