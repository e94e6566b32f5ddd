package com.valdelin.valdelin.api.modules.config.numbers;

import com.valdelin.valdelin.api.modules.config.NumberSave;

import java.util.function.Consumer;

/**
 * Represents a int that can be remembered when the program is shutdown
 */
public class IntSave extends NumberSave<Integer>{

    /**
     * Passes the bounds and optional change callback to NumberSave; this class adds nothing beyond
     * fixing the type to Integer.
     */
    public IntSave(Integer min, Integer num, Integer max, Consumer<NumberSave<Integer>> callBack) {
        super(min, num, max, callBack);
    }

    public IntSave(Integer min, Integer num, Integer max) {
        super(min, num, max);
    }
    
}
