/*
 * Runs a predicate against the component when a mouse button is pressed and returns its result;
 * releases and buttonless events return false.
 */
package gui.listener;

import gui.components.Component;

import java.util.function.Predicate;

import org.lwjgl.input.Mouse;

public class ClickEventListener extends MouseEventListener {

    public final Predicate<Component> predicate;

    public ClickEventListener(Predicate<Component> callBack) {
        this.predicate = callBack;
    }

    @Override
    public boolean mouseEvent(Component component) {
        // In LWJGL, button state true marks a press, and button -1 marks an event with no button,
        // such as a move or wheel.
        if(Mouse.getEventButtonState() && Mouse.getEventButton() != -1) {
            return onClick(component);
        }
        return false;
    }

    public boolean onClick(Component clickedComponent) {
        return predicate.test(clickedComponent);
    }
}
