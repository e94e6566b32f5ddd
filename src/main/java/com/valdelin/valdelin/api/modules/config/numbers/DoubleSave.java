package com.valdelin.valdelin.api.modules.config.numbers;

import com.valdelin.valdelin.api.modules.config.NumberSave;

import java.util.function.Consumer;

/**
 * Represents a double that can be remembered when the program is shutdown
 *
 */
public class DoubleSave extends NumberSave<Double>{

    /**
     * Passes the bounds and optional change callback to NumberSave; this class adds nothing beyond
     * fixing the type to Double.
     */
    public DoubleSave(Double min, Double num, Double max, Consumer<NumberSave<Double>> callBack) {
        super(min, num, max, callBack);
    }

    public DoubleSave(Double min, Double num, Double max) {
        super(min, num, max);
    }
    
}
