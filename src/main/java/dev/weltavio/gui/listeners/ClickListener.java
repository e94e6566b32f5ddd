package dev.weltavio.gui.listeners;

import dev.weltavio.gui.elements.BasicElement;

import org.lwjgl.input.Mouse;

/**
 * Calls onClick for a button press over the element; returning true consumes the click.
 */
public interface ClickListener extends MouseListener {

    @Override
    default boolean onMouseEvent(BasicElement<?> element) {
        // Only presses count: releases fail the button state, and wheel or move events carry
        // button -1.
        if (Mouse.getEventButtonState() && Mouse.getEventButton() != -1 && element.isMouseOver()) {
            return onClick(element);
        }
        return false;
    }

    boolean onClick(BasicElement<?> clickedElement);
}
