/*
 * Reports the cursor in top-down window pixels by flipping LWJGL's bottom-up Y (height 480 and raw
 * Y 30 give 450), and checks clicks.
 */
package gui.util;

import gui.components.Component;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

public final class MouseWrapper {

    public static int getMouseY() {
        return Display.getHeight() - Mouse.getY();
    }

    public static int getMouseX() {
        return Mouse.getX();
    }

    public static boolean validClick(Component component) {
        return component.isMouseOver() && Mouse.getEventButtonState();
    }
}
