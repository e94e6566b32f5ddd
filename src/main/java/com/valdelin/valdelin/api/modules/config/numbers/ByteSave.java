package com.valdelin.valdelin.api.modules.config.numbers;

import com.valdelin.valdelin.api.modules.config.NumberSave;

import java.util.function.Consumer;

/**
 * Represents a byte that can be remembered when the program is shutdown
 *
 */
public class ByteSave extends NumberSave<Byte>{

    /**
     * Passes the bounds and optional change callback to NumberSave; this class adds nothing beyond
     * fixing the type to Byte.
     */
    public ByteSave(Byte min, Byte num, Byte max, Consumer<NumberSave<Byte>> callBack) {
        super(min, num, max, callBack);
    }

    public ByteSave(Byte min, Byte num, Byte max) {
        super(min, num, max);
    }
    
}
