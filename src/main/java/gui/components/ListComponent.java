/*
 * Shows the current value of an EnumSave as centered upper-case text between a left and a right
 * arrow, over a background texture. A left-button click on either arrow steps the save back or
 * forward. The label text is reset from save.getCurrent() on every render, so a step shows on the
 * next frame.
 */
package gui.components;

import com.valdelin.valdelin.api.modules.config.EnumSave;

import gui.fonts.GuiFont;
import gui.listener.ClickEventListener;
import gui.regions.GuiRegion;
import gui.resources.EnumResource;
import gui.util.MouseWrapper;
import gui.util.TextAlignment;
import gui.util.Vec2f;

import org.lwjgl.input.Mouse;

public class ListComponent extends Component {

    public ListComponent(GuiRegion region, EnumSave<?> save) {
        super(region);

        this.save = save;

        Vec2f center = region.getCenter();

        EnumResource leftArrow = EnumResource.DIRECTION_ARROW_1;
        EnumResource rightArrow = EnumResource.DIRECTION_ARROW_2;

        // The left arrow sits 10 px inside the left edge and is centered vertically on the region.
        GuiRegion leftArrowRegion = new GuiRegion(region.x + 10, center.y - (leftArrow.iconHeight / 2f), leftArrow.iconWidth, leftArrow.iconHeight);
        // Mirrors the left arrow 10 px inside the right edge, and takes the left arrow's top minus
        // 1 rather than centering on its own height.
        GuiRegion rightArrowRegion = new GuiRegion(region.getRight() - (10 + rightArrow.iconWidth), leftArrowRegion.y - 1, rightArrow.iconWidth, rightArrow.iconHeight);

        this.leftArrow = new Texture(leftArrowRegion, leftArrow);
        this.rightArrow = new Texture(rightArrowRegion, rightArrow);

        textComponent = new LabelComponent(region, save.getCurrent().toString().toUpperCase()).setFontAndSize(GuiFont.ROBOTO, 16).setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER);

        body = new Texture(region, EnumResource.DIRECTION_BODY);

        addChildren(body, this.leftArrow, this.rightArrow, textComponent);

        addListener(new ClickEventListener(component -> {
            if (MouseWrapper.validClick(component)) {

                if (Mouse.getEventButton() == 0) {
                    // The left arrow is tested first, so if both report the mouse over them only
                    // the step back happens.
                    if (this.leftArrow.isMouseOver()) {
                        // The returned value is discarded; only the step done by the call on the
                        // save matters here.
                        save.getPrev();
                    } else if (this.rightArrow.isMouseOver()) {
                        save.getNext();
                    }
                }

            }

            // Returns false every time, so the click is never marked as handled.
            return false;
        }));
    }

    @Override
    protected void render(int mouseX, int mouseY, float partialTicks) {
        textComponent.setText(save.getCurrent().toString().toUpperCase());
    }

    Texture body;
    Texture leftArrow;
    Texture rightArrow;
    LabelComponent textComponent;
    EnumSave<?> save;
}
