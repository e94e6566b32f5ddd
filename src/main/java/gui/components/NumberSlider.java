/*
 * Draws a horizontal slider bound to a NumberSave, with a draggable handle and a value label to
 * its right. A left press on the track or handle starts dragging, and each frame while the left
 * button is held render calls changeNumber, which maps the clamped mouse x to a value between min
 * and max and writes it back as the save's own numeric type. getX maps the stored value back to an
 * x coordinate, which places the handle. The track and handle are drawn as quads through the
 * perfectRoundedQuad shader, with texturing turned off around it.
 */
package gui.components;

import com.valdelin.valdelin.api.modules.config.NumberSave;

import gui.CustomGui;
import gui.effects.PinEffect;
import gui.fonts.GuiFont;
import gui.listener.ClickEventListener;
import gui.listener.MouseReleaseListener;
import gui.regions.GuiRegion;
import gui.shaders.EnumShaderUniform;
import gui.shaders.GuiShader;
import gui.util.TextAlignment;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class NumberSlider extends Component {
    boolean dragging = false;
    /**
     * Widened to super Number so setNumber can take whichever boxed type matches the value's
     * runtime class.
     */
    NumberSave<? super Number> save;

    GuiRegion handle;

    public NumberSlider(GuiRegion region, NumberSave<? extends Number> save) {
        super(region);

        this.save = (NumberSave<? super Number>)save;

        // The handle is 7 px wide and centered on the value's x; its y is set again on every
        // render.
        handle = new GuiRegion(getX() - 3.5f, region.y + (region.height / 2f), 7, 20);

        addListener(new ClickEventListener(component -> {
            // Starts a drag only on a left-button press over the track or over the handle.
            if (Mouse.getEventButton() == 0 && Mouse.getEventButtonState() && (component.isMouseOver() || handle.isOver(CustomGui.mouseX, CustomGui.mouseY))) {
                dragging = true;
                return true;
            }

            // Any other click event, including a release, ends dragging.
            dragging = false;
            return false;
        }));

        addListener(new MouseReleaseListener(component -> {
            dragging = false;
            return false;
        }));

        // The label uses a copy of the track region moved right by its width plus 10 px.
        label = new LabelComponent(region.offset(region.width + 10, 0), save.value + "").setFontAndSize(GuiFont.ROBOTO, 16).setAlignment(TextAlignment.Horizontal.LEFT, TextAlignment.Vertical.CENTER);

        addEffect(new PinEffect(this, label));

        addChildren(label);
    }

    /**
     * Maps the value linearly from min..max to the region's left..right: min 0, max 10, value 2.5,
     * left 100 and right 200 give 100 + 100 * 0.25 = 125. If min equals max the divisor is zero,
     * so percent is NaN or infinite.
     */
    float getX() {
        double min = save.getNumberVal(save.min);
        double max = save.getNumberVal(save.max);

        double value = save.getNumberVal(save.value);


        double numberDiff = max - min;
        double percent = (value - min) / numberDiff;

        float left = region.getLeft();
        float right = region.getRight();

        float regionDiff = right - left;

        return (float)(left + (regionDiff * percent));
    }

    void changeNumber() {
        float left = region.getLeft();
        float right = region.getRight();

        float x = CustomGui.mouseX;

        float diff = right - left;
        float percent;

        // The mouse x is clamped to the track, so dragging past either end holds the value at min
        // or max.
        if (x < left) {
           x = left;
        }

        if (x > right) {
            x = right;
        }

        percent = (x - left) / diff;

        double min = save.getNumberVal(save.min);
        double max = save.getNumberVal(save.max);

        double numDiff = max - min;

        numDiff *= percent;

        if (save.value instanceof Float || save.value instanceof Double) {

            double val = min + numDiff;

            // Decimal values round to two places, for example 0.3333 to 0.33, and to whole numbers
            // while either shift key is held.
            if (!Keyboard.isKeyDown(Keyboard.KEY_RSHIFT) && !Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)) {
                val = Math.round(val * 100.0) / 100.0;
            } else {
                val = Math.round(val);
            }

            // The range is clamped after rounding, because a whole-number round can leave it: min
            // 0.4, max 0.6 and 0.55 round to 1 and are clamped back to 0.6.
            if (val < min) {
                val = min;
            } else if (val > max) {
                val = max;
            }

            if (save.value instanceof Float) {
                save.setNumber((float)val);
            } else {
                save.setNumber(val);
            }

            // The handle moves to the stored, rounded value rather than to the raw mouse x, so it
            // snaps to each step.
            handle.x = getX() - (handle.width / 2f);

            return;
        }

        // Whole-number types floor the value, and a fractional min can floor below min, which the
        // next check clamps.
        long val = (long)Math.floor(min + numDiff);

        if (val < min) {
            val = (long)min;
        } else if (val > max) {
            val = (long)max;
        }

        if (save.value instanceof Byte) {

            // Values outside the byte range wrap.
            save.setNumber((byte)val);

        } else if (save.value instanceof Short) {
            save.setNumber((short)val);
        } else if (save.value instanceof Integer) {
            save.setNumber((int)val);
        } else if (save.value instanceof Long) {
            save.setNumber(val);
        }


        // Repositions the handle from the stored value, as in the decimal branch above.
        handle.x = getX() - (handle.width / 2f);

    }

    @Override
    protected void render(int mouseX, int mouseY, float partialTicks) {

        // Dragging goes on only while the left button is still down; once it is up the flag is
        // cleared here even if no release event arrived.
        if (dragging && Mouse.isButtonDown(0)) {
            changeNumber();
        } else {
            dragging = false;
        }

        // Each frame the handle top is set to a quarter of the track height above the track
        // center, less 2.5 px.
        handle.y = region.getCenter().y - (region.height / 4) - 2.5f;

        label.setText(save.value + "");

        GuiShader shader = GuiShader.perfectRoundedQuad;

        GuiShader.disableTexture();

        shader.begin();

        EnumShaderUniform.FEATHER.setUniform(shader, 0.8f);

        Tessellator tess = Tessellator.getInstance();
        WorldRenderer wr = tess.getWorldRenderer();

        wr.begin(GL11.GL_QUADS, DefaultVertexFormats.POSITION);

        // The shader area is a band a quarter of the track height tall, centered on the track,
        // with y values subtracted from Display.getHeight() to flip them to a bottom-up origin.
        EnumShaderUniform.AREA.setUniform(shader, region.getLeft(), Display.getHeight() - (region.getCenter().y - (region.height / 8f)), region.getRight(), Display.getHeight() - (region.getCenter().y + (region.height / 8f)));
        EnumShaderUniform.COLOR.setUniform(shader, 0.5f, 0.5f, 0.5f, 0.5f);

        region.wrPos(wr);

        tess.draw();


        //Draw handle

        EnumShaderUniform.AREA.setUniform(shader, handle.getLeft(), Display.getHeight() - handle.getTop(), handle.getRight(), Display.getHeight() - handle.getBottom());

        // The handle is drawn in full white while hovered or dragged and in grey otherwise.
        if (handle.isOver(CustomGui.mouseX, CustomGui.mouseY) || dragging) {
            EnumShaderUniform.COLOR.setUniform(shader, 1f, 1f, 1f, 1f);
        } else {
            EnumShaderUniform.COLOR.setUniform(shader, 0.7f, 0.7f, 0.7f, 1f);
        }

        wr.begin(GL11.GL_QUADS, DefaultVertexFormats.POSITION);

        // The handle quad extends 2 px beyond each side of the area set in the shader uniform.
        wr.pos(handle.getLeft() - 2, handle.getTop(), 0).endVertex();
        wr.pos(handle.getLeft() - 2, handle.getBottom(), 0).endVertex();

        wr.pos(handle.getRight() + 2, handle.getBottom(), 0).endVertex();
        wr.pos(handle.getRight() + 2, handle.getTop(), 0).endVertex();

        tess.draw();


        // The shader is ended before texturing is enabled again, so later texture draws do not run
        // through it.
        shader.end();

        GuiShader.enableTexture();

    }

    LabelComponent label;
}
