/*
 * Listener for key events on an element, returning a boolean result.
 */
package dev.weltavio.gui.listeners;

import dev.weltavio.gui.elements.BasicElement;

public interface KeyListener extends Listener{
    boolean onKeyEvent(BasicElement<?> element);
}
