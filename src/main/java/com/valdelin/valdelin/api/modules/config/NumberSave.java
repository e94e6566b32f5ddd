/*
 * Abstract serializable numeric setting holding a minimum, value and maximum of one Number type,
 * with a transient change callback that serialization drops.
 */
package com.valdelin.valdelin.api.modules.config;

import java.io.Serializable;
import java.util.function.Consumer;

public abstract class NumberSave<T extends Number> implements Serializable{
    private static final long serialVersionUID = 1L;
    public T min, value, max;

    public transient Consumer<NumberSave<T>> callBack = null;
    
    public NumberSave(final T min, final T num, final T max, final Consumer<NumberSave<T>> callBack) {
        this.callBack = callBack;
        this.value = num;
        this.min = min;
        this.max = max;
    }

    public NumberSave(final T min, final T num, final T max) {
        this(min, num, max, null);
    }

    /**
     * 
     * @param val new value
     */
    public void setNumber(final T val) {
        this.value = val;
    }

    /**
     * Widens val to double by its boxed type, e.g. Integer 5 gives 5.0; a null val or any other
     * Number subclass, such as BigDecimal, reaches the throw.
     */
    public double getNumberVal(T val) {
        if (val instanceof Double) {
            return val.doubleValue();
        } else if (val instanceof Float) {
            return val.floatValue();
        } else if (val instanceof Integer) {
            return val.intValue();
        } else if (val instanceof Long) {
            return val.longValue();
        } else if (val instanceof Short) {
            return val.shortValue();
        } else if (val instanceof Byte) {
            return val.byteValue();
        } else {
            throw new RuntimeException(this.getClass().getName() + " T is not instance of primitive");
        }
    }

}
