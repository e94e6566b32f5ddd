/*
 * Runs a predicate against the component when a mouse button is released and returns its result;
 * other events return false.
 */
package gui.listener;

import gui.components.Component;

import java.util.function.Predicate;

import org.lwjgl.input.Mouse;

public class MouseReleaseListener extends MouseEventListener {

    public final Predicate<Component> predicate;

    public MouseReleaseListener(Predicate<Component> callBack) {
        predicate = callBack;
    }

    @Override
    public boolean mouseEvent(Component component) {
        System.out.println("t");
        // Button state false with a real button index means a release; moves and wheel events
        // report button -1.
        if (!Mouse.getEventButtonState() && Mouse.getEventButton() != -1) {
            return onRelease(component);
        }
        return false;
    }

    public boolean onRelease(Component releasedComponent) {
        return predicate.test(releasedComponent);
    }

}
