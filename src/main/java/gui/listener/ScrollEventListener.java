/*
 * Passes every mouse event to the callback unfiltered, so any wheel check is left to the callback,
 * which supplies the result.
 */
package gui.listener;

import gui.components.Component;

import java.util.function.Predicate;

public class ScrollEventListener extends MouseEventListener {

    public final Predicate<Component> callBack;

    public ScrollEventListener(Predicate<Component> callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean mouseEvent(Component component) {
        return callBack.test(component);
    }
}
