package com.valdelin.valdelin.api.modules.config.numbers;

import com.valdelin.valdelin.api.modules.config.NumberSave;

import java.util.function.Consumer;

/**
 * Represents a long that can be remembered when the program is shutdown
 *
 */
public class LongSave extends NumberSave<Long>{

    /**
     * Passes the bounds and optional change callback to NumberSave; this class adds nothing beyond
     * fixing the type to Long.
     */
    public LongSave(Long min, Long num, Long max, Consumer<NumberSave<Long>> callBack) {
        super(min, num, max, callBack);
    }

    public LongSave(Long min, Long num, Long max) {
        super(min, num, max);
    }
    
}
