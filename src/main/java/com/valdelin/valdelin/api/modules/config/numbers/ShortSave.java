package com.valdelin.valdelin.api.modules.config.numbers;

import com.valdelin.valdelin.api.modules.config.NumberSave;

import java.util.function.Consumer;

/**
 * Represents a short that can be remembered when the program is shutdown
 *
 */
public class ShortSave extends NumberSave<Short>{

    /**
     * Passes the bounds and optional change callback to NumberSave; this class adds nothing beyond
     * fixing the type to Short.
     */
    public ShortSave(Short min, Short num, Short max, Consumer<NumberSave<Short>> callBack) {
        super(min, num, max, callBack);
    }

    public ShortSave(Short min, Short num, Short max) {
        super(min, num, max);
    }
    
}
