/*
 * Places children in one vertical stack inside the parent's inner box. A first pass totals the
 * heights that children set themselves, and a second pass assigns each child's position and size.
 */
package dev.weltavio.gui.elements;

/**
 * Lays its children out top to bottom; children without a height share what is left equally.
 */
public class Column extends ContainerElement {

    public Column() {
        this.dimensionComputer = parent -> {
            int fixed = 0, flexible = 0;
            for (BasicElement<?> child : parent.children) {
                if (child.hasSize(false)) fixed += child.sizeOr(false, parent.innerHeight(), 0);
                else flexible++;
            }
            // The leftover height is split by integer division. With inner height 101, fixed 40
            // and two flexible children, each gets 30 and one pixel stays unused. If the fixed
            // heights exceed the inner height, the share is clamped to 0.
            int share = flexible == 0 ? 0 : Math.max(0, parent.innerHeight() - fixed) / flexible;
            int y = parent.innerY();
            for (BasicElement<?> child : parent.children) {
                child.x = parent.innerX();
                child.y = y;
                child.width = child.sizeOr(true, parent.innerWidth(), parent.innerWidth());
                child.height = child.sizeOr(false, parent.innerHeight(), share);
                y += child.height;
            }
        };
    }
}
