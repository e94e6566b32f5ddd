/*
 * Draws a text string inside a rectangular region, word-wrapped to the region width, using a
 * chosen font, size, color and alignment. The setters return the label so calls can be chained at
 * construction. The text is wrapped again on every render, so the lines are laid out from the
 * current settings each frame.
 */
package gui.components;

import gui.color.ColorPalette;
import gui.fonts.GuiFont;
import gui.regions.CircleRegion;
import gui.regions.GuiRegion;
import gui.util.TextAlignment;

import java.util.List;

public class LabelComponent extends Component {

    public LabelComponent(GuiRegion region, String text, int color) {
        super(region);

        this.color = color;

        this.text = text;

        // Layout reads x, y, width and height as a box, so a circle region is rejected as soon as
        // the label is built.
        if (region instanceof CircleRegion) {
            throw new RuntimeException("Can not use circle region with labels");
        }
    }

    /**
     * Labels built without a color draw in white.
     */
    public LabelComponent(GuiRegion region, String text) {
        this(region, text, ColorPalette.WHITE);
    }

    public LabelComponent setColor(int color) {
        this.color = color;

        return this;
    }

    /**
     * Sets the font first and then the size on the same label, returning it for further chaining.
     */
    public LabelComponent setFontAndSize(GuiFont font, int fontSize) {
        return setFont(font).setFontSize(fontSize);
    }


    public LabelComponent setFont(GuiFont font) {
        this.font = font;

        return this;
    }

    public LabelComponent setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public LabelComponent setAlignment(TextAlignment.Horizontal horizontal, TextAlignment.Vertical vertical) {
        this.horizontalAlignment = horizontal;
        this.verticalAlignment = vertical;

        return this;
    }

    public LabelComponent setHorizontalAlignment(TextAlignment.Horizontal horizontal) {
        this.horizontalAlignment = horizontal;

        return this;
    }

    public LabelComponent setVerticalAlignment(TextAlignment.Vertical vertical) {
        this.verticalAlignment = vertical;

        return this;
    }

    public LabelComponent setText(String text) {
        this.text = text;

        return this;
    }

    @Override
    protected void render(int mouseX, int mouseY, float partialTicks) {

        // Null or empty text draws nothing and skips wrapping.
        if (text == null || text.isEmpty()) {
            return;
        }

        int strX = 0;
        int strY = 0;

        int height = (int) region.height;
        int width = (int) region.width;

        int y = (int) region.y;
        int x = (int) region.x;

        // Each wrapped line is treated as fontSize pixels tall for both the vertical offset and
        // the step between lines.
        List<String> lines = font.getLinesWrapped(fontSize, text, (int) region.width);

        switch (verticalAlignment) {

            case TOP:
                strY = y;
                break;
            case CENTER:
                // Half the font size is taken per line with integer division: y 0, height 40,
                // fontSize 16 and 2 lines give 0 + 20 - 16 = 4, so the text spans 4 to 36.
                strY = y + (height / 2) - ((fontSize / 2) * lines.size());
                break;
            case BOTTOM:
                // One line height per line is subtracted, so the last line ends at the bottom.
                strY = (y + height) - (fontSize * lines.size());
                break;
        }

        for (String line : lines) {

            switch (horizontalAlignment) {
                case LEFT:
                    strX = x;

                    font.drawString(fontSize, line, strX, strY, color);

                    break;
                case RIGHT:
                    // Subtracts each line's own measured width, so each line ends flush at the
                    // right edge.
                    strX = (x + width) - font.getStringWidth(fontSize, line);

                    font.drawString(fontSize, line, strX, strY, color);

                    break;
                case CENTER:
                    // Passes the region's middle x, and drawCenteredString centers the line on
                    // that point.
                    strX = (x + (width / 2));

                    font.drawCenteredString(fontSize, line, strX, strY, color);

                    break;
            }

            // Moves down one font size per line whatever the horizontal alignment.
            strY += fontSize;

        }

    }

    public TextAlignment.Horizontal horizontalAlignment = TextAlignment.Horizontal.CENTER;
    public TextAlignment.Vertical verticalAlignment = TextAlignment.Vertical.CENTER;
    public String text;
    public GuiFont font = GuiFont.MONTSERRAT_REGULAR;
    public int fontSize = 32;
    public int color;
}
