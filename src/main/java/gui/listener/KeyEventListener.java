/*
 * Contract for listeners that handle a key event for a component.
 */
package gui.listener;

import gui.components.Component;

public interface KeyEventListener extends Listener {

    public boolean keyEvent(Component component);

}
