/*
 * Places children in one horizontal line inside the parent's inner box. A first pass totals the
 * widths that children set themselves, and a second pass assigns each child's position and size.
 */
package dev.weltavio.gui.elements;

/**
 * Lays its children out left to right; children without a width share what is left equally.
 */
public class Row extends ContainerElement {

    public Row() {
        this.dimensionComputer = parent -> {
            int fixed = 0, flexible = 0;
            for (BasicElement<?> child : parent.children) {
                if (child.hasSize(true)) fixed += child.sizeOr(true, parent.innerWidth(), 0);
                else flexible++;
            }
            // The leftover width is split by integer division. With inner width 101, fixed 40 and
            // two flexible children, each gets 30 and one pixel stays unused. If the fixed widths
            // exceed the inner width, the share is clamped to 0.
            int share = flexible == 0 ? 0 : Math.max(0, parent.innerWidth() - fixed) / flexible;
            int x = parent.innerX();
            for (BasicElement<?> child : parent.children) {
                child.x = x;
                child.y = parent.innerY();
                child.width = child.sizeOr(true, parent.innerWidth(), share);
                child.height = child.sizeOr(false, parent.innerHeight(), parent.innerHeight());
                x += child.width;
            }
        };
    }
}
