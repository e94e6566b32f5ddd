/*
 * Shows a round swatch for a module's int color field and, on a left click, opens a hue slider, a
 * saturation/brightness square and an alpha slider beside it. These controls are children of the
 * swatch and are pinned to it by effects. While the picker is open, any click that reaches the
 * swatch's own listener closes it again. The controls share state only through their parent: they
 * read and write the color through getColor/setColor and share the hue field. Each control
 * recomputes the color on every render frame while the left button is held over it. create is the
 * entry point and builds an IntComp, which reads and writes the field by reflection.
 */
package gui.components;

import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.util.Vec4f;

import gui.CustomGui;
import gui.effects.PinEffect;
import gui.fonts.GuiFont;
import gui.listener.ClickEventListener;
import gui.listener.MouseReleaseListener;
import gui.regions.GuiRegion;
import gui.shaders.EnumShaderUniform;
import gui.shaders.GuiShader;
import gui.util.MouseWrapper;
import gui.util.TextAlignment;

import java.awt.Color;
import java.lang.reflect.Field;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public abstract class ColorPickerComponent<T extends OrbitModule> extends Component {
   /**
    * The module object whose reflected field holds the color.
    */
   final T instance;
   boolean pickerEnabled = false;
   final VerticalScroll scroll;
   /**
    * Hue in 0..1 as used by java.awt.Color's HSB conversions; RGBSlider writes it and Picker reads
    * it to build the color.
    */
   float hue;
   RGBSlider rgbSlider;
   Picker picker;
   AlphaSlider alphaSlider;

   private ColorPickerComponent(GuiRegion region, T instance, VerticalScroll scroll) {
      super(region);
      this.instance = instance;
      // A valid click on a closed picker opens it only for the left button, yet returns true for
      // any button; when the picker is open, any click reaching this listener closes it.
      this.addListener(new ClickEventListener(component -> {
         if (MouseWrapper.validClick(component) && !this.pickerEnabled) {
            if (Mouse.getEventButton() == 0) {
               this.addPicker();
            }

            return true;
         } else if (this.pickerEnabled) {
            this.removePicker();
            return true;
         } else {
            return false;
         }
      }));
      this.scroll = scroll;
   }

   public abstract int getColor();

   public abstract void setColor(int color);

   /**
    * Lays the three controls out left to right and registers them both as children and as pin
    * effects, so they move with the swatch.
    */
   public void addPicker() {
      this.pickerEnabled = true;
      // Puts the slider column 20 to the right of the swatch and 100 above a point two swatch
      // heights down, sized 15 by 100.
      GuiRegion rgbGr = this.region.offset(this.region.width + 20.0F, -100.0F + this.region.height * 2.0F);
      rgbGr.width = 15.0F;
      rgbGr.height = 100.0F;
      this.rgbSlider = new RGBSlider(rgbGr, (ColorPickerComponent<OrbitModule>)this);
      GuiRegion pickerGr = rgbGr.offset(rgbGr.width + 10.0F, 0.0F);
      // Setting the width to the height makes the picker square.
      pickerGr.width = pickerGr.height;
      this.picker = new Picker(pickerGr, (ColorPickerComponent<OrbitModule>)this);
      GuiRegion alphaSliderGr = pickerGr.offset(pickerGr.width + 10.0F, 0.0F);
      alphaSliderGr.width = 12.0F;
      this.alphaSlider = new AlphaSlider(alphaSliderGr, (ColorPickerComponent<OrbitModule>)this);
      this.addChildren(this.rgbSlider, this.picker, this.alphaSlider);
      // These three effects must stay the last ones added, because removePicker strips exactly the
      // final three.
      this.addEffect(new PinEffect(this, this.rgbSlider));
      this.addEffect(new PinEffect(this, this.picker));
      this.addEffect(new PinEffect(this, this.alphaSlider));
   }

   /**
    * Intended only after addPicker; the effect removal relies on the three pin effects still being
    * at the end of the list.
    */
   public void removePicker() {
      this.pickerEnabled = false;
      // Clears every child, which removes the picker controls, and the three PinEffects that
      // addPicker added last for them.
      this.children.clear();
      this.effects.subList(this.effects.size() - 3, this.effects.size()).clear();
   }

   /**
    * Draws the swatch with the circle shader: COLOR carries the color with forced full alpha,
    * INNER_COLOR carries it with its real alpha, and RADIUS is taken from the region width.
    */
   private static void render(GuiRegion gr, Vec4f color) {
      GuiShader shader = GuiShader.circle;
      GuiShader.disableTexture();
      shader.begin();
      // Top and bottom are subtracted from the display height because OpenGL window coordinates
      // count up from the bottom, while GUI regions count down from the top.
      EnumShaderUniform.AREA
         .setUniform(shader, gr.getLeft(), Display.getHeight() - gr.getTop(), gr.getRight(), Display.getHeight() - gr.getBottom());
      EnumShaderUniform.COLOR.setUniform(shader, color.x, color.y, color.z, 1.0F);
      EnumShaderUniform.INNER_COLOR.setUniform(shader, color.x, color.y, color.z, color.w);
      EnumShaderUniform.RADIUS.setUniform(shader, gr.width);
      EnumShaderUniform.FEATHER.setUniform(shader, 0.8F);
      Tessellator tess = Tessellator.getInstance();
      WorldRenderer wr = tess.getWorldRenderer();
      // Position-only vertices; the shader does all the coloring.
      wr.begin(GL11.GL_QUADS, DefaultVertexFormats.POSITION);
      gr.wrPos(wr);
      tess.draw();
      shader.end();
      GuiShader.enableTexture();
   }

   /**
    * Accepts only int or Integer fields and throws for any other type, so every color read and
    * write later can unbox to an int.
    */
   public static <T extends OrbitModule> ColorPickerComponent<T> create(GuiRegion gr, T instance, Field field, VerticalScroll scroll) {
      Class<?> type = field.getType();
      if (type != int.class && type != Integer.class) {
         throw new RuntimeException("invalid field type");
      } else {
         // The raw-type cast bridges IntComp's fixed OrbitModule parameter to the caller's T.
         return (ColorPickerComponent<T>)(ColorPickerComponent)new IntComp(gr, instance, field, scroll);
      }
   }

   /**
    * Vertical alpha control: the top edge means fully opaque, and the bottom edge sits near
    * transparent. A label on its right shows the alpha as a percentage.
    */
   public static final class AlphaSlider extends ColorPickerComponent.ColorPickerEnabledComponent {
      boolean dragging = false;
      float lastVal;
      LabelComponent percentText;

      public AlphaSlider(GuiRegion region, ColorPickerComponent<OrbitModule> parent) {
         super(region, parent);
         GuiRegion gr = this.region.offset(this.region.width + 10.0F, 0.0F);
         gr.width = 100.0F;
         // Takes the top byte as alpha; for example, 0x80 gives 128 / 255, which is about 0.502,
         // so the label shows 50.
         float percnt = (255 & parent.getColor() >> 24) / 255.0F;
         int num = Math.round(percnt * 100.0F);
         this.lastVal = percnt;
         this.percentText = new LabelComponent(gr, "" + num)
            .setFontAndSize(GuiFont.ROBOTO, 18)
            .setHorizontalAlignment(TextAlignment.Horizontal.LEFT)
            .setVerticalAlignment(TextAlignment.Vertical.CENTER);
         this.addEffect(new PinEffect(this, this.percentText));
      }

      @Override
      protected void render(int mouseX, int mouseY, float partialTicks) {
         // The alpha read here is from before any update this frame, so the marker drawn below
         // lags one frame behind a drag.
         int color = this.parent.getColor();
         float a = (255 & color >> 24) / 255.0F;
         if (Mouse.isButtonDown(0) && this.isMouseOver()) {
            float y = CustomGui.mouseY;
            // Maps mouse height to opacity: with top 140 and height 100, a mouse at y 165 gives 1
            // - 25 / 100 = 0.75, and the alpha becomes (int)(0.75 * 255) = 191.
            float percent = 1.0F - (y - this.region.getTop()) / this.region.height;
            float minLimit = 0.01F;
            // The floor of 0.01 keeps the alpha from reaching 0; at 0.01 it becomes (int)2.55 = 2.
            if (percent < minLimit) {
               percent = minLimit;
            } else if (percent > 1.0F) {
               percent = 1.0F;
            }

            // Rebuilds the label text only when the value actually changes, not on every frame of
            // a drag.
            if (percent != this.lastVal) {
               this.lastVal = percent;
               int num = Math.round(this.lastVal * 100.0F);
               this.percentText.setText("" + num);
            }

            int alpha = (int)(percent * 255.0F);
            int r = 255 & color >> 16;
            int g = 255 & color >> 8;
            int b = 255 & color;
            // Replaces only the alpha byte and keeps the parent's RGB as it is.
            int newColor = alpha << 24 | r << 16 | g << 8 | b;
            this.parent.setColor(newColor);
         }

         this.percentText.render(mouseX, mouseY, partialTicks);
         float wid = this.region.width;
         float centerX = this.region.getCenter().x;
         GuiRegion gr = this.region.offset(0.0F, 0.0F);
         // The bar is a third of the control's width, centred on its middle.
         gr.x = centerX - wid / 6.0F;
         gr.width = wid / 3.0F;
         GuiShader shader = GuiShader.alphaShader;
         GuiShader.disableTexture();
         shader.begin();
         EnumShaderUniform.AREA
            .setUniform(shader, gr.getLeft(), Display.getHeight() - gr.getTop(), gr.getRight(), Display.getHeight() - gr.getBottom());
         Tessellator tess = Tessellator.getInstance();
         WorldRenderer wr = tess.getWorldRenderer();
         wr.begin(GL11.GL_QUADS, DefaultVertexFormats.POSITION);
         gr.wrPos(wr);
         tess.draw();
         shader.end();
         GuiShader.enableTexture();
         float percent = a;
         float top = this.region.getTop();
         float height = this.region.height;
         // Marker position is inverted to match the slider's direction: alpha 1 sits at the top
         // and alpha 0 at the bottom.
         float markerY = top + height * (1.0F - percent);
         GuiRegion markerRegion = new GuiRegion(this.region.x, markerY, this.region.width, 3.0F);
         GuiShader markerShader = GuiShader.perfectRoundedQuad;
         GuiShader.disableTexture();
         markerShader.begin();
         EnumShaderUniform.AREA
            .setUniform(markerShader, markerRegion.getLeft(), Display.getHeight() - markerRegion.getTop(), markerRegion.getRight(), Display.getHeight() - markerRegion.getBottom());
         EnumShaderUniform.COLOR.setUniform(markerShader, 1.0F, 1.0F, 1.0F, 1.0F);
         EnumShaderUniform.FEATHER.setUniform(markerShader, 0.8F);
         tess = Tessellator.getInstance();
         wr = tess.getWorldRenderer();
         wr.begin(GL11.GL_QUADS, DefaultVertexFormats.POSITION);
         markerRegion.wrPos(wr);
         tess.draw();
         markerShader.end();
         GuiShader.enableTexture();
      }

      @Override
      protected boolean onRelease(Component component) {
         if (Mouse.getEventButton() == 0) {
            this.dragging = false;
         }

         return false;
      }

      @Override
      protected boolean onClick(Component component) {
         if (Mouse.getEventButton() == 0) {
            this.dragging = MouseWrapper.validClick(component);
            if (this.dragging) {
               return true;
            }
         }

         if (MouseWrapper.validClick(component)) {
            return true;
         } else {
            return false;
         }
      }
   }

   public static final class ColorSaveComp extends ColorPickerComponent<OrbitModule> {
      private ColorSaveComp(GuiRegion region, OrbitModule instance, VerticalScroll scroll) {
         super(region, instance, scroll);
      }

      @Override
      public int getColor() {
         return 0;
      }

      @Override
      public void setColor(int color) {
      }

      @Override
      protected void render(int mouseX, int mouseY, float partialTicks) {
      }
   }

   /**
    * Base for the three picker controls. It wires click and release listeners to abstract handlers
    * and keeps a reference to the swatch whose color and hue they edit.
    */
   public abstract static class ColorPickerEnabledComponent extends Component {
      protected final ColorPickerComponent<OrbitModule> parent;

      public ColorPickerEnabledComponent(GuiRegion region, ColorPickerComponent<OrbitModule> parent) {
         super(region);
         this.parent = parent;
         this.addListener(new ClickEventListener(this::onClick));
         this.addListener(new MouseReleaseListener(this::onRelease));
      }

      protected abstract boolean onRelease(Component component);

      protected abstract boolean onClick(Component component);
   }

   /**
    * Color source backed by an int/Integer field on the module instance, accessed by reflection.
    */
   public static final class IntComp extends ColorPickerComponent<OrbitModule> {
      private final Field field;

      private IntComp(GuiRegion region, OrbitModule instance, Field field, VerticalScroll scroll) {
         super(region, instance, scroll);
         this.field = field;
         int color = this.getColor();
         // Seeds the shared hue from the field's RGB so Picker has a hue before RGBSlider sets
         // one.
         this.hue = Color.RGBtoHSB(255 & color >> 16, 255 & color >> 8, 255 & color, null)[0];
      }

      @Override
      protected void render(int mouseX, int mouseY, float partialTicks) {
         // Reads the field again on every frame, so changes made elsewhere show up at once;
         // failures are printed and that frame's swatch is skipped.
         try {
            // setAccessible is repeated on each access so private fields can be read as well.
            this.field.setAccessible(true);
            int color = (Integer)this.field.get(this.instance);
            float a = (255 & color >> 24) / 255.0F;
            float r = (255 & color >> 16) / 255.0F;
            float g = (255 & color >> 8) / 255.0F;
            float b = (255 & color) / 255.0F;
            Vec4f vec4 = new Vec4f(r, g, b, a);
            ColorPickerComponent.render(this.region, vec4);
         } catch (Throwable err) {
            err.printStackTrace();
         }
      }

      @Override
      public int getColor() {
         try {
            this.field.setAccessible(true);
            // A null Integer fails on unboxing, and that error is rethrown wrapped like any
            // reflection failure.
            return (Integer)this.field.get(this.instance);
         } catch (Throwable err) {
            throw new RuntimeException(err);
         }
      }

      @Override
      public void setColor(int color) {
         try {
            this.field.setAccessible(true);
            this.field.set(this.instance, color);
         } catch (Throwable err) {
            err.printStackTrace();
            throw new RuntimeException(err);
         }
      }
   }

   /**
    * Square whose horizontal axis runs from the pure hue to white and whose vertical axis darkens
    * towards black. The regionMouseX/Y values refreshed in render decide the picked color.
    */
   public static final class Picker extends ColorPickerComponent.ColorPickerEnabledComponent {
      float regionMouseX;
      float regionMouseY;
      private boolean dragging = false;

      public Picker(GuiRegion region, ColorPickerComponent<OrbitModule> parent) {
         super(region, parent);
         this.regionMouseX = region.x;
         this.regionMouseY = region.y;
      }

      @Override
      protected boolean onRelease(Component component) {
         if (Mouse.getEventButton() == 0) {
            this.dragging = false;
         }

         return false;
      }

      /**
       * A left-button valid click picks a color immediately, so a single click works without any
       * drag.
       */
      @Override
      protected boolean onClick(Component component) {
         if (Mouse.getEventButton() == 0) {
            this.dragging = MouseWrapper.validClick(component);
            if (this.dragging) {
               this.setColor();
               return true;
            }
         }

         if (MouseWrapper.validClick(component)) {
            return true;
         } else {
            return false;
         }
      }

      // Blends from the pure hue towards white horizontally, then darkens vertically; keeps the current alpha
      void setColor() {
         // Alpha is kept from the current color, so picking never changes transparency.
         int alp = 255 & this.parent.getColor() >> 24;
         float hue = this.parent.hue;
         // The mask drops the alpha byte and keeps only the RGB of the fully saturated, fully
         // bright hue.
         int left = Color.HSBtoRGB(hue, 1.0F, 1.0F) & 16777215;
         float leftR = (255 & left >> 16) / 255.0F;
         float leftG = (255 & left >> 8) / 255.0F;
         float leftB = (255 & left) / 255.0F;
         float rightR = 1.0F;
         float rightG = 1.0F;
         float rightB = 1.0F;
         float diff = this.region.width;
         float percent = (this.regionMouseX - this.region.getLeft()) / diff;
         float changeR = leftR - rightR;
         float changeG = leftG - rightG;
         float changeB = leftB - rightB;
         // Linear blend towards white (1, 1, 1): with hue red (1, 0, 0) and the mouse halfway
         // across, the result is (1, 0.5, 0.5).
         float newR = leftR - changeR * percent;
         float newG = leftG - changeG * percent;
         float newB = leftB - changeB * percent;
         diff = this.region.height;
         percent = (this.regionMouseY - this.region.getTop()) / diff;
         // Scales by 1 minus the vertical fraction: continuing the example, halfway down gives
         // (0.5, 0.25, 0.25), which becomes (127, 63, 63) after truncation.
         float newRx = newR - newR * percent;
         float newGx = newG - newG * percent;
         float newBx = newB - newB * percent;
         int r = (int)(newRx * 255.0F);
         int g = (int)(newGx * 255.0F);
         int b = (int)(newBx * 255.0F);
         int a = alp << 24;
         int col = a | r << 16 | g << 8 | b;
         this.parent.setColor(col);
      }

      /**
       * Updates the tracked mouse position every frame and keeps picking while the left button is
       * held over the square, so dragging recolours continuously.
       */
      @Override
      protected void render(int mouseX, int mouseY, float partialTicks) {
         this.regionMouseX = Math.max(this.region.getLeft(), CustomGui.mouseX);
         this.regionMouseX = Math.min(this.region.getRight(), CustomGui.mouseX);
         this.regionMouseY = Math.max(this.region.getTop(), CustomGui.mouseY);
         this.regionMouseY = Math.min(this.region.getBottom(), CustomGui.mouseY);
         if (Mouse.isButtonDown(0) && this.isMouseOver()) {
            this.setColor();
         }

         GuiShader shader = GuiShader.colorPickerQuad;
         GuiShader.disableTexture();
         shader.begin();
         // The shader gets the pure hue colour, which fills the corner of the gradient matching
         // setColor's left and top edges.
         int col = Color.HSBtoRGB(this.parent.hue, 1.0F, 1.0F);
         float r = (255 & col >> 16) / 255.0F;
         float g = (255 & col >> 8) / 255.0F;
         float b = (255 & col) / 255.0F;
         EnumShaderUniform.AREA
            .setUniform(shader, this.region.getLeft(), Display.getHeight() - this.region.getTop(), this.region.getRight(), Display.getHeight() - this.region.getBottom());
         EnumShaderUniform.COLOR.setUniform(shader, r, g, b);
         EnumShaderUniform.FEATHER.setUniform(shader, 0.8F);
         EnumShaderUniform.CURVE.setUniform(shader, 4.0F);
         Tessellator tess = Tessellator.getInstance();
         WorldRenderer wr = tess.getWorldRenderer();
         wr.begin(GL11.GL_QUADS, DefaultVertexFormats.POSITION);
         this.region.wrPos(wr);
         tess.draw();
         shader.end();
         GuiShader.enableTexture();
      }
   }

   /**
    * Vertical hue strip; the mouse height maps to parent.hue in 0..1, and a white marker shows the
    * current hue.
    */
   public static final class RGBSlider extends ColorPickerComponent.ColorPickerEnabledComponent {
      public RGBSlider(GuiRegion region, ColorPickerComponent<OrbitModule> parent) {
         super(region, parent);
         float[] hsb = new float[3];
         int color = parent.getColor();
         int r = 255 & color >> 16;
         int g = 255 & color >> 8;
         int b = 255 & color;
         // Resets the shared hue from the current colour each time the picker opens. Grays give
         // hue 0 because RGBtoHSB reports hue 0 when saturation is 0.
         Color.RGBtoHSB(r, g, b, hsb);
         this.parent.hue = hsb[0];
      }

      @Override
      protected boolean onRelease(Component component) {
         if (Mouse.getEventButton() == 0) {
            this.dragging = false;
         }

         return false;
      }

      private boolean dragging = false;

      @Override
      protected boolean onClick(Component component) {
         if (Mouse.getEventButton() == 0) {
            // Starts dragging only on a press while the mouse is over the strip, and sets the hue
            // straight away.
            if (Mouse.getEventButtonState() && component.isMouseOver()) {
               this.dragging = true;
               this.setHue();
            } else {
               this.dragging = false;
            }
         }

         if (MouseWrapper.validClick(component)) {
            return true;
         } else {
            return false;
         }
      }

      /**
       * The strip's range starts one twentieth of the height below y and covers the remaining
       * height: with y 0 and height 100, it runs from 5 to 100, so a mouse at 52.5 gives a hue of
       * 47.5 / 95 = 0.5. Results outside the range are clamped to 0 or 1.
       */
      private void setHue() {
         int mY = CustomGui.mouseY;
         float startSelector = this.region.y + this.region.height / 20.0F;
         float selectorHeight = this.region.height - this.region.height / 20.0F;
         float w = selectorHeight / 6.0F;
         float hue = (mY - startSelector) / (w * 6.0F);
         if (hue > 1.0F) {
            hue = 1.0F;
         } else if (hue < 0.0F) {
            hue = 0.0F;
         }

         this.parent.hue = hue;
      }

      @Override
      protected void render(int mouseX, int mouseY, float partialTicks) {
         // Holding the left button over the strip updates the hue on every frame.
         if (Mouse.isButtonDown(0) && this.isMouseOver()) {
            this.setHue();
         }

         GuiShader shader = GuiShader.verticalRGBSlider;
         GuiShader.disableTexture();
         shader.begin();
         EnumShaderUniform.AREA
            .setUniform(shader, this.region.getLeft(), Display.getHeight() - this.region.getTop(), this.region.getRight(), Display.getHeight() - this.region.getBottom());
         Tessellator tess = Tessellator.getInstance();
         WorldRenderer wr = tess.getWorldRenderer();
         wr.begin(GL11.GL_QUADS, DefaultVertexFormats.POSITION);
         this.region.wrPos(wr);
         tess.draw();
         shader.end();
         GuiShader.enableTexture();
         float percent = this.parent.hue;
         float top = this.region.getTop();
         float height = this.region.height;
         // The marker is placed at the full height times the hue, measured from the region's top.
         float markerY = top + height * percent;
         GuiRegion markerRegion = new GuiRegion(this.region.x, markerY, this.region.width, 3.0F);
         GuiShader markerShader = GuiShader.perfectRoundedQuad;
         GuiShader.disableTexture();
         markerShader.begin();
         EnumShaderUniform.AREA
            .setUniform(markerShader, markerRegion.getLeft(), Display.getHeight() - markerRegion.getTop(), markerRegion.getRight(), Display.getHeight() - markerRegion.getBottom());
         EnumShaderUniform.COLOR.setUniform(markerShader, 1.0F, 1.0F, 1.0F, 1.0F);
         EnumShaderUniform.FEATHER.setUniform(markerShader, 0.8F);
         tess = Tessellator.getInstance();
         wr = tess.getWorldRenderer();
         wr.begin(GL11.GL_QUADS, DefaultVertexFormats.POSITION);
         markerRegion.wrPos(wr);
         tess.draw();
         markerShader.end();
         GuiShader.enableTexture();
      }
   }
}
