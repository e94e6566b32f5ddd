/*
 * Listener for mouse events on an element, returning a boolean result.
 */
package dev.weltavio.gui.listeners;

import dev.weltavio.gui.elements.BasicElement;

public interface MouseListener extends Listener{
    boolean onMouseEvent(BasicElement<?> element);
}
