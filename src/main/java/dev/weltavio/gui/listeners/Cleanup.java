/*
 * Listener type whose cleanup method receives an element and a Cleanup listener.
 */
package dev.weltavio.gui.listeners;

import dev.weltavio.gui.elements.BasicElement;

public interface Cleanup extends Listener{
    void cleanup(BasicElement<?> element, Cleanup listener);
}
