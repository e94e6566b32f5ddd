/*
 * Makes an element draggable with two listeners that share captured state: a mouse listener starts
 * a drag when a button goes down over the handle and ends it on a button release, and a render
 * listener moves the element by the cursor's offset from where the drag began.
 */
package dev.weltavio.gui.util;

import dev.weltavio.api.util.MutableValue;
import dev.weltavio.gui.elements.BasicElement;
import dev.weltavio.gui.listeners.ElementListener;
import dev.weltavio.gui.listeners.MouseListener;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

public class Draggable {

    /**
     * The mouse listener on basicElement starts a drag, but only when the mouse is over the handle,
     * so one part of the element can serve to drag it.
     */
    public static BasicElement<?> makeDraggable(BasicElement<?> basicElement, BasicElement<?> handle) {
        // MutableValue lets both lambdas share and update these drag-start values.
        MutableValue<Integer> clickX = new MutableValue<>(0);
        MutableValue<Integer> clickY = new MutableValue<>(0);
        MutableValue<Integer> initialX = new MutableValue<>(0);
        MutableValue<Integer> initialY = new MutableValue<>(0);

        MutableValue<Boolean> dragging = new MutableValue<>(false);

        basicElement.addListener((MouseListener) element -> {
            if (Mouse.getEventButtonState()) {
                if (handle.isMouseOver() && !dragging.getValue()) {
                    dragging.setValue(true);
                    initialX.setValue(basicElement.x);
                    initialY.setValue(basicElement.y);
                    clickX.setValue(Mouse.getX());
                    // Flipped from LWJGL's bottom-left origin to a top-left one.
                    clickY.setValue(Display.getHeight() - Mouse.getY());
                }
            } else if (Mouse.getEventButton() != -1) {
                dragging.setValue(false);
            }
            return false;
        });

        basicElement.addListener((ElementListener<BasicElement<?>>) (element, phase) -> {
            if (dragging.getValue()) {
                // Example: start x 100, press at cursor x 50, cursor now at 80 gives x 130.
                element.x = initialX.getValue() + (Mouse.getX() - clickX.getValue());
                element.y = initialY.getValue() + ((Display.getHeight() - Mouse.getY()) - clickY.getValue());
            }
        });

        return basicElement;
    }
}
