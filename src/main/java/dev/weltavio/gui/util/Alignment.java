/*
 * Horizontal and vertical alignment choices, grouped as two nested enums.
 */
package dev.weltavio.gui.util;

public class Alignment {
    public enum Horizontal {
        LEFT, CENTER, RIGHT
    }

    public enum Vertical {
        TOP, CENTER, BOTTOM
    }
}
