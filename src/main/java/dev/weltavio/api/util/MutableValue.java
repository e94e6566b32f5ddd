package dev.weltavio.api.util;

import java.util.function.Consumer;

/**
 * A value holder that lambdas can change; callBack, when set, gets every new value.
 */
public class MutableValue<T> {

    private T value;
    public Consumer<T> callBack = null;

    public MutableValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        // The value is stored before callBack runs. callBack fires even when the new value equals
        // the old one.
        this.value = value;
        if (callBack != null) {
            callBack.accept(value);
        }
    }
}
