package gui;

import com.valdelin.valdelin.ClientHarness;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.managers.Manager;

import gui.components.Component;
import gui.components.LabelComponent;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiScreen;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

/**
 * The host's frame loop for the menu tests: ticks with the real input, the open screen drawn, and
 * Robot clicks and keys at a component of the menu.
 */
final class MenuHarness {
    /**
     * Shared by every call and replaced on each rightShift.
     */
    static Robot robot;

    /** A fresh start with the window, then Right Shift through the key handler the start registered. */
    static OrbitMenu open() throws Exception {
        ClientHarness.start(false);
        return rightShift();
    }

    /** Right Shift on a client the caller started. */
    static OrbitMenu rightShift() throws Exception {
        ClientHarness.openWindow();
        robot = new Robot();
        // Pressed through the key handler directly; Robot is not used to open the menu.
        Manager.getManager(KeyBindManager.class).keyPressed(Keyboard.KEY_RSHIFT);
        // The menu appears on a later frame. The cast fails if another screen is open.
        frames(3);
        return (OrbitMenu) ClientHarness.mc.currentScreen;
    }

    static void frames(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            ClientHarness.tick();
            GuiScreen screen = ClientHarness.mc.currentScreen;
            if (screen != null) {
                // LWJGL counts mouse y from the bottom; the GUI counts it from the top.
                screen.drawScreen(Mouse.getX(), Display.getHeight() - Mouse.getY(), 1.0F);
            }
            // Display.update also polls input, so the Robot events reach Keyboard and Mouse.
            Display.update();
            Thread.sleep(15);
        }
    }

    static void move(float x, float y) throws Exception {
        // Component coordinates are taken as pixels from the window's top-left corner.
        robot.mouseMove(Display.getX() + Math.round(x), Display.getY() + Math.round(y));
        // Frames let the move be seen before any press.
        frames(4);
    }

    /** Button 0 left, 1 right, at the middle of the component. */
    static void click(Component component, int button) throws Exception {
        // AWT button 3 is the right button; button 2 is the middle one.
        int mask = button == 0 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
        move(component.region.getCenter().x, component.region.getCenter().y);
        robot.mousePress(mask);
        // Frames between press and release, so the press is seen on its own frame before the
        // release.
        frames(3);
        robot.mouseRelease(mask);
        frames(4);
    }

    static void key(int... awtKeys) throws Exception {
        for (int key : awtKeys) {
            robot.keyPress(key);
            robot.keyRelease(key);
            // Each key is handled before the next one is typed.
            frames(2);
        }
        frames(3);
    }

    /** Every component the menu shows, children included. */
    static List<Component> shown(OrbitMenu menu) {
        List<Component> all = new ArrayList<>();
        // Components are kept as several lists, each walked in order.
        for (LinkedList<Component> list : menu.getComponents()) {
            list.forEach(component -> addTree(component, all));
        }
        return all;
    }

    /**
     * Depth first, each parent before its children.
     */
    private static void addTree(Component component, List<Component> all) {
        all.add(component);
        component.children.forEach(child -> addTree(child, all));
    }

    static <T> List<T> shown(OrbitMenu menu, Class<T> type) {
        return shown(menu).stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    /** The component of the given type on the same row as the label with this text. */
    static <T extends Component> T inRow(OrbitMenu menu, String label, Class<T> type) {
        LabelComponent name = shown(menu, LabelComponent.class).stream().filter(l -> label.equals(l.text)).findFirst().get();
        // Within 10 px of the label's top counts as the same row; the first match in shown order
        // wins.
        return shown(menu, type).stream().filter(c -> Math.abs(c.region.getTop() - name.region.getTop()) < 10).findFirst().get();
    }
}
