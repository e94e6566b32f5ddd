/*
 * Serializable key binding kept as one int, with getString giving its display name.
 */
package com.valdelin.valdelin.api.modules.config;

import java.io.Serializable;

import net.minecraft.client.resources.I18n;

import org.lwjgl.input.Keyboard;

public class KeyBindSave implements Serializable {
    private static final long serialVersionUID = 1L;
    public int keyBind;

    public KeyBindSave(int defaultKeybind) {
        this.keyBind = defaultKeybind;
    }

    public KeyBindSave() {
        this.keyBind = 0;
    }

    public String getString() {
        // Negative codes are mouse buttons, so -100 shows button 1; 0 to 255 are keyboard codes;
        // higher values hold a character plus 256, so 321 shows A.
        return keyBind < 0 ? I18n.format("key.mouseButton", keyBind + 101)
                : keyBind < 256 ? Keyboard.getKeyName(keyBind)
                        : String.format("%c", (char) (keyBind - 256)).toUpperCase();
    }
}
