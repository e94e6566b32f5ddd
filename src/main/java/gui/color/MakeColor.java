/*
 * Builds a packed ARGB color through chained setters, each of which clamps its channel into 0..255
 * before storing it, so finish can shift the channels together without any overlap. Integer
 * setters clamp directly, and float setters scale by 255 and truncate first, so 0.5F gives 127.
 * The multiply methods rescale the stored channels and route the result back through the same
 * clamping setters.
 */
package gui.color;

public final class MakeColor {
   private int red = 0;
   private int green = 0;
   private int blue = 0;
   /**
    * Alpha starts at 255, so a color that never sets alpha comes out fully opaque.
    */
   private int alpha = 255;

   public static MakeColor start() {
      return new MakeColor();
   }

   public MakeColor setI(int r, int g, int b) {
      return this.setRedI(r).setGreenI(g).setBlueI(b);
   }

   public MakeColor setI(int r, int g, int b, int a) {
      return this.setI(r, g, b).setAlphaI(a);
   }

   public MakeColor setF(float r, float g, float b) {
      return this.setRedF(r).setGreenF(g).setBlueF(b);
   }

   public MakeColor setF(float r, float g, float b, float a) {
      return this.setF(r, g, b).setAlphaF(a);
   }

   public MakeColor setRedI(int red) {
      this.red = Math.max(0, Math.min(red, 255));
      return this;
   }

   public MakeColor setRedF(float red) {
      // Truncation, not rounding: 0.9F gives 229 and 1.0F gives 255, and any out-of-range result
      // is clamped.
      this.red = Math.max(0, Math.min((int)(255.0F * red), 255));
      return this;
   }

   public MakeColor setGreenI(int green) {
      this.green = Math.max(0, Math.min(green, 255));
      return this;
   }

   public MakeColor setGreenF(float green) {
      this.green = Math.max(0, Math.min((int)(255.0F * green), 255));
      return this;
   }

   public MakeColor setBlueI(int blue) {
      this.blue = Math.max(0, Math.min(blue, 255));
      return this;
   }

   public MakeColor setBlueF(float blue) {
      this.blue = Math.max(0, Math.min((int)(255.0F * blue), 255));
      return this;
   }

   public MakeColor setAlphaI(int alpha) {
      this.alpha = Math.max(0, Math.min(alpha, 255));
      return this;
   }

   public MakeColor setAlphaF(float alpha) {
      this.alpha = Math.max(0, Math.min((int)(255.0F * alpha), 255));
      return this;
   }

   /**
    * Scales only red, green and blue; for example, multiply(0.5F) turns red 219 into 109 and
    * leaves alpha alone.
    */
   public MakeColor multiply(float f) {
      return this.setRedI((int)(this.red * f)).setGreenI((int)(this.green * f)).setBlueI((int)(this.blue * f));
   }

   public MakeColor multiplyAlpha(float f) {
      return this.setAlphaI((int)(this.alpha * f));
   }

   public MakeColor multiplyAll(float f) {
      return this.setAlphaI((int)(this.alpha * f)).setRedI((int)(this.red * f)).setGreenI((int)(this.green * f)).setBlueI((int)(this.blue * f));
   }

   /**
    * Packs the channels as alpha, red, green, blue from the high byte down; with alpha 255 the top
    * bit is set, so the int is negative.
    */
   public int finish() {
      return this.alpha << 24 | this.red << 16 | this.green << 8 | this.blue;
   }
}
