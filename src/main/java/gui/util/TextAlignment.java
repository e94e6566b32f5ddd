/*
 * Holds the horizontal and vertical text alignment options as nested enums.
 */
package gui.util;

public final class TextAlignment {

    public enum Horizontal {
        LEFT,
        CENTER,
        RIGHT
    }

    public enum Vertical {
        TOP,
        CENTER,
        BOTTOM
    }
}
