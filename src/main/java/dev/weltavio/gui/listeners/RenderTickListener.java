/*
 * Render listener that ignores the phase and calls the one-argument render only during Phase.PRE.
 */
package dev.weltavio.gui.listeners;

import dev.weltavio.gui.elements.BasicElement;

public interface RenderTickListener<T extends BasicElement<?>> extends ElementListener<T>{

    @Override
    default void render(T element, Phase phase) {
        if(phase == Phase.PRE) render(element);
    }

    void render(T element);
}
