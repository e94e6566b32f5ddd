/*
 * Callback contract whose one method receives a parent element and computes the bounds of that
 * parent's children.
 */
package dev.weltavio;

import dev.weltavio.gui.elements.BasicElement;

public interface DimensionComputer {
    void computeChildBounds(BasicElement<?> parent);
}
