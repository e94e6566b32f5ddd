/*
 * Serializable cycler over a fixed option array: getNext and getPrev move the index and pass the
 * new option to the optional onChange callback, which is transient and so null after
 * deserialization.
 */
package com.valdelin.valdelin.api.modules.config;

import java.io.Serializable;
import java.util.function.Consumer;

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
     * The index wraps round both ways: with 3 options, index -1 picks option 2. Empty options
     * throw on the modulo.
     */
    public T getCurrent() {
        return options[Math.floorMod(index, options.length)];
    }

    public T getNext() {
        index++;
        T obj = options[Math.floorMod(index, options.length)];
        // The callback runs after the index moves, so getCurrent inside it already returns the new
        // option.
        if(onChange != null)
            onChange.accept(obj);
        return obj;
    }

    public T getPrev() {
        index--;
        T obj = options[Math.floorMod(index, options.length)];
        if(onChange != null)
            onChange.accept(obj);
        return obj;
    }
}
