package com.valdelin.valdelin.api.modules.config.numbers;

import com.valdelin.valdelin.api.modules.config.NumberSave;

import java.util.function.Consumer;

/**
 * Represents a float that can be remembered when the program is shutdown
 *
 */
public class FloatSave extends NumberSave<Float>{

    /**
     * Passes the bounds and optional change callback to NumberSave; this class adds nothing beyond
     * fixing the type to Float.
     */
    public FloatSave(Float min, Float num, Float max, Consumer<NumberSave<Float>> callBack) {
        super(min, num, max, callBack);
    }

    public FloatSave(Float min, Float num, Float max) {
        super(min, num, max);
    }
    
}
