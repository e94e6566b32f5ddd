/*
 * Base for listeners that react to a mouse event on a component.
 */
package gui.listener;

import gui.components.Component;

public abstract class MouseEventListener implements Listener {

    public abstract boolean mouseEvent(Component component);

}
