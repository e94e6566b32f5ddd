/*
 * Draws a text string inside its element box, wrapped by the font to the box width. render picks a
 * starting y from the vertical alignment, then draws each wrapped line at the horizontal
 * alignment, stepping down one font resolution per line. Text defaults to white and centred both
 * ways, and the setters return this for chaining.
 */
package dev.weltavio.gui.elements;

import dev.weltavio.fonts.Fonts;
import dev.weltavio.gui.util.Alignment;
import dev.weltavio.gui.util.Colors;

import java.util.List;

public class LabelElement extends BasicElement<LabelElement> {

    public String text;
    public Fonts font;
    Alignment.Horizontal horizontalAlignment = Alignment.Horizontal.CENTER;
    Alignment.Vertical verticalAlignment = Alignment.Vertical.CENTER;
    boolean italic = false;

    public LabelElement(String text, Fonts font) {
        this.text = text;
        this.font = font;
        this.color = Colors.WHITE.getIntColor();
    }




    @Override
    public void render() {
        // Null or empty text draws nothing and never reaches the font.
        if(text == null || text.isEmpty()) return;
        int yOffset = 0;
        List<String> lines = font.getLinesWrapped(text, width);
        switch(verticalAlignment) {
            case TOP:
                yOffset = y;
                break;
            case CENTER:
                // Centres the block with half a resolution per line; y 10, height 40, resolution 8
                // and two lines give 10 + 20 - 4*2 = 22, so lines start at 22 and 30. Odd
                // resolutions lose the half by integer division.
                yOffset = (y + (height/2)) - ((font.resolution/2) * lines.size());
                break;
            case BOTTOM:
                // One resolution per line is subtracted, so the last wrapped line ends at the
                // bottom.
                yOffset = (y + height) - (font.resolution * lines.size());
                break;
        }
        for(String line : lines) {
            switch(horizontalAlignment) {
                case LEFT:
                    font.drawString(line, x, yOffset, color, italic);
                    break;
                case RIGHT:
                    // Each line is measured on its own so every line ends at the box's right edge.
                    font.drawString(line, (x + width) - font.getStringWidth(line), yOffset, color, italic);
                    break;
                case CENTER:
                    font.drawCenteredString(line, x + (width/2), yOffset, color, italic);
                    break;
            }
            yOffset += font.resolution;
        }

    }


    /**
     * Change text. It is wrapped to the element's width when rendered.
     */
    public LabelElement setText(String text) {
        this.text = text;
        return this;
    }

    public LabelElement setHorizontalAlignment(Alignment.Horizontal alignment) {
        this.horizontalAlignment = alignment;
        return this;
    }

    public LabelElement setVerticalAlignment(Alignment.Vertical alignment) {
        this.verticalAlignment = alignment;
        return this;
    }
}
