/*
 * Stacks children from an offset that the wheel listener changes. Layout records the total content
 * height, which the listener uses to clamp the offset, and draw limits GL output to the element's
 * box.
 */
package dev.weltavio.gui.elements;

import dev.weltavio.gui.listeners.MouseListener;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/**
 * Stacks its children top to bottom at their own heights, clipped to its bounds; the mouse wheel
 * over it scrolls them.
 */
public class VerticalScroll extends ContainerElement {

    private int scrolled = 0;
    private int contentHeight = 0;

    public VerticalScroll() {
        this.dimensionComputer = parent -> {
            // Starting scrolled pixels above the inner top moves all children up together.
            // contentHeight is rebuilt from zero on every layout.
            int y = parent.innerY() - this.scrolled;
            this.contentHeight = 0;
            for (BasicElement<?> child : parent.children) {
                child.x = parent.innerX();
                child.y = y;
                child.width = child.sizeOr(true, parent.innerWidth(), parent.innerWidth());
                child.height = child.sizeOr(false, parent.innerHeight(), parent.innerHeight());
                y += child.height;
                this.contentHeight += child.height;
            }
        };
        this.addListener((MouseListener) element -> {
            int wheel = Mouse.getEventDWheel();
            if (wheel == 0 || !element.isMouseOver()) {
                return false;
            }
            // One notch (120) moves 30 pixels; the scroll stays within the content.
            this.scrolled -= wheel / 4;
            // When the content is shorter than the inner height, the upper bound is negative and
            // max makes the offset 0.
            this.scrolled = Math.max(0, Math.min(this.scrolled, this.contentHeight - this.innerHeight()));
            return true;
        });
    }

    @Override
    public void draw() {
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // glScissor counts from the window's bottom edge, so the bottom y is flipped against the
        // display height.
        GL11.glScissor(this.x, Display.getHeight() - (this.y + this.height), Math.max(0, this.width), Math.max(0, this.height));
        super.draw();
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
    }
}
