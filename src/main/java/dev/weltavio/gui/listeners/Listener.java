package dev.weltavio.gui.listeners;

import dev.weltavio.gui.elements.BasicElement;

/**
 * Base of every element listener. render is called before (PRE) and after (POST) the element
 * draws; it does nothing unless a listener overrides it.
 */
public interface Listener<T extends BasicElement<?>> {

    enum Phase {
        PRE, POST
    }

    /**
     * Empty by default, so listeners that only handle input need not implement it.
     */
    default void render(T element, Phase phase) {
    }
}
