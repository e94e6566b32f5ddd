/*
 * Runs a callback with a value only when the value is not null.
 */
package dev.weltavio.util;

import java.util.function.Consumer;

public class Util {
    public static <T> void ifNotNull(T value, Consumer<T> callback) {
        if (value != null) {
            callback.accept(value);
        }
    }
}
