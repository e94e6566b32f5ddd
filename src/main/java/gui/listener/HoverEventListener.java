/*
 * Turns mouse events into enter and exit callbacks by comparing the component's hover state with
 * the last state seen. Each callback runs once per transition, not on every event while the state
 * holds. mouseEvent always returns false.
 */
package gui.listener;

import gui.components.Component;

import java.util.function.Consumer;

public class HoverEventListener extends MouseEventListener {

    /**
     * The last known hover state. It is kept per listener, so sharing one instance among several
     * components would mix their states.
     */
    Boolean over = false;

    public final Consumer<Component> enterCallBack;
    public final Consumer<Component> exitCallBack;

    public HoverEventListener(Consumer<Component> enterCallBack, Consumer<Component> exitCallBack) {
        this.enterCallBack = enterCallBack;
        this.exitCallBack = exitCallBack;
    }

    @Override
    public boolean mouseEvent(Component component) {
        if(component.isMouseOver() && !over) {
            over = true;
            onMouseEnter(component);
        }else if(!component.isMouseOver() && over) {
            over = false;
            onMouseExit(component);
        }
        return false;
    }

    public void onMouseEnter(Component component) {
        enterCallBack.accept(component);
    }

    public void onMouseExit(Component component) {
        exitCallBack.accept(component);
    }
}
