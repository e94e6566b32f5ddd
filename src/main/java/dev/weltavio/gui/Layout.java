/*
 * Enumerates the two layout modes, INLINE and BLOCK.
 */
package dev.weltavio.gui;

public enum Layout {
    INLINE,
    BLOCK
}
