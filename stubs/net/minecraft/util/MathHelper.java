// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.util;

public class MathHelper {
    public static float sqrt_double(double value) {
        return (float) Math.sqrt(value);
    }

    public static int roundUpToPowerOfTwo(int value) {
        int j = value - 1;
        j |= j >> 1;
        j |= j >> 2;
        j |= j >> 4;
        j |= j >> 8;
        j |= j >> 16;
        return j + 1;
    }

    /** log2 of a power of two, else of the next one up. */
    public static int calculateLogBaseTwo(int value) {
        return 31 - Integer.numberOfLeadingZeros(roundUpToPowerOfTwo(value));
    }

    public static int floor_double(double value) {
        return (int) Math.floor(value);
    }
}
