package dev.weltavio.gui.util;

import dev.weltavio.gui.elements.BasicElement;
import dev.weltavio.gui.listeners.HoverListener;

/**
 * Gives the element the hover color while the mouse is over it, and the normal color after.
 */
public class ColorHover extends HoverListener {

    private final int normal;
    private final int hover;

    public ColorHover(int normal, int hover) {
        this.normal = normal;
        this.hover = hover;
    }

    @Override
    public void onMouseEnter(BasicElement<?> element) {
        // The color is overwritten outright, so a color set elsewhere while hovered is replaced by
        // normal on exit.
        element.setColor(hover);
    }

    @Override
    public void onMouseExit(BasicElement<?> element) {
        element.setColor(normal);
    }
}
