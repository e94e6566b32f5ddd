/*
 * Turns mouse events into enter and exit callbacks by comparing the element's mouse-over state
 * with the last state this instance saw.
 */
package dev.weltavio.gui.listeners;

import dev.weltavio.gui.elements.BasicElement;

public abstract class HoverListener implements MouseListener {

    /**
     * Last seen hover state; enter or exit fires only when the element's state differs from it.
     */
    Boolean over = false;

    @Override
    public boolean onMouseEvent(BasicElement<?> element) {
        if (element.isMouseOver() && !over) {
            over = true;
            onMouseEnter(element);
        } else if (!element.isMouseOver() && over){
            over = false;
            onMouseExit(element);
        }

        return false;
    }

    public abstract void onMouseEnter(BasicElement<?> element);
    public abstract void onMouseExit(BasicElement<?> element);
}
