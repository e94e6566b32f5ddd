// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.util;

public class MathHelper {
    public static int ceiling_float_int(float value) {
        int i = (int) value;
        return value > i ? i + 1 : i;
    }
}
