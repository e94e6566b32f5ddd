/*
 * Listener called with an element of type T and a rendering Phase.
 */
package dev.weltavio.gui.listeners;

import dev.weltavio.gui.elements.BasicElement;

public interface ElementListener<T extends BasicElement<?>> extends Listener<T> {

    @Override
    void render(T element, Phase phase);
}
