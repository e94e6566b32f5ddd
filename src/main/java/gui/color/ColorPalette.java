/*
 * Holds the GUI's shared colors as packed ARGB ints, each built once at class load through the
 * MakeColor builder. Every constant is fully opaque except LIGHT_GRAY_90, whose alpha becomes
 * (int)(255 * 0.9F) = 229.
 */
package gui.color;

public final class ColorPalette {
   public static final int LIGHT_GRAY = MakeColor.start().setRedI(40).setGreenI(38).setBlueI(38).finish();
   public static final int LIGHT_GRAY_90 = MakeColor.start().setRedI(40).setGreenI(38).setBlueI(38).setAlphaF(0.9F).finish();
   public static final int BLACK_GRAY = MakeColor.start().setRedI(17).setGreenI(13).setBlueI(13).finish();
   public static final int DARK_GRAY = MakeColor.start().setRedI(23).setGreenI(20).setBlueI(21).finish();
   public static final int WHITE = MakeColor.start().setRedI(255).setGreenI(255).setBlueI(255).finish();
   public static final int RED = MakeColor.start().setRedI(219).setGreenI(43).setBlueI(43).finish();
   public static final int GREEN = MakeColor.start().setRedI(71).setGreenI(229).setBlueI(101).finish();
}
