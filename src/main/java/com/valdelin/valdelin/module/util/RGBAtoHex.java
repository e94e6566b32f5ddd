package com.valdelin.valdelin.module.util;

import java.awt.Color;

/**
 * The 0xRRGGBB int of a colour, alpha left out (0), so callers can put their own alpha in bits
 * 31..24. Example: new Color(255, 0, 0, 128) gives 0xff0000.
 */
public class RGBAtoHex {
    public int toHex(Color color) {
        // Each channel is 0..255, so it fits its byte without a mask.
        return (color.getRed() << 16) | (color.getGreen() << 8) | color.getBlue();
    }
}
