/*
 * Base screen that draws layered component lists at a fixed scale of 1 and routes mouse and
 * keyboard input to listeners attached to those components. Subclasses supply the lists through
 * getComponents and build them in init, which initGui calls. Drawing and input handling share
 * static cursor and wheel state, and mouse dispatch walks listeners from last to first, so later
 * components get the first chance to consume a click or scroll.
 */
package gui;

import dev.weltavio.util.Pair;

import gui.annotations.OrbitCustomUI;
import gui.components.Component;
import gui.listener.ClickEventListener;
import gui.listener.HoverEventListener;
import gui.listener.KeyEventListener;
import gui.listener.MouseEventListener;
import gui.listener.MouseReleaseListener;
import gui.listener.ScrollEventListener;
import gui.util.Vec2f;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiScreen;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

public abstract class CustomGui extends GuiScreen {

    public static boolean renderDebug() {
        return false;
    }

    public CustomGui() {
        Keyboard.enableRepeatEvents(true);
        // A subclass without the OrbitCustomUI annotation fails at construction with a
        // RuntimeException.
        if(this.getClass().getAnnotation(OrbitCustomUI.class) == null)throw new RuntimeException("MISSING ANNOTATION");
    }
    /**
     * Shared cursor position in top-left-origin pixels, first read when the class loads and
     * refreshed in each drawScreen.
     */
    public static int mouseX = Mouse.getX(), mouseY = Display.getHeight() - Mouse.getY();
    public static double wheelData = 0;
    public static ScrollDirection scrollDirection = ScrollDirection.UP;
    public enum ScrollDirection {
        UP, DOWN
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        final int oldScale = mc.gameSettings.guiScale;
        mc.gameSettings.guiScale = 1; // always use a scale factor of 1 so the raw mouse position can be used directly
        mc.entityRenderer.setupOverlayRendering();
        // Restoring the setting right away keeps the user's scale for everything outside this
        // projection setup.
        mc.gameSettings.guiScale = oldScale;

        // The caller's scaled coordinates are replaced with raw ones; display height 720 and Mouse
        // Y 700 give mouseY 20.
        mouseX = CustomGui.mouseX = Mouse.getX();
        mouseY = CustomGui.mouseY = Display.getHeight() - Mouse.getY();

        // Lists are drawn in array order and components in list order.
        for (LinkedList<Component> value : this.getComponents()) {
            for (Component component : value) {
                component.draw(mouseX, mouseY, partialTicks);
            }
        }
    }

    protected abstract LinkedList<Component>[] getComponents();

    protected abstract void init();

    protected Vec2f getCenter() {
        // Halves the display size by shifting; 1280 by 720 gives (640, 360).
        return new Vec2f(Display.getWidth() >> 1, Display.getHeight() >> 1);
    }

    /**
     * Final so subclasses set up through init instead of overriding this.
     */
    public final void initGui() {
        this.init();
    }

    @Override
    public void handleMouseInput() {
        // Wheel delta is read once per event; zero leaves the last scroll direction unchanged.
        wheelData = Mouse.getDWheel();
        if (wheelData != 0)
            scrollDirection = wheelData > 0 ? ScrollDirection.UP : ScrollDirection.DOWN;

        /** Listen/publish for mouse movement **/
        final List<Pair<Component, MouseEventListener>> listeners = new ObjectArrayList<>();

        /** Get all Mouse Listeners used for all components */
        for (LinkedList<Component> componentsLists : this.getComponents()) {
            for (Component component : componentsLists) {
                for (MouseEventListener listener : component.getListeners(MouseEventListener.class)) {
                    listeners.add(Pair.of(component, listener));
                }
            }
        }

        // Only listeners on top-level components are gathered here, unlike mouseReleased, which
        // also walks descendants.
        mouseInputs(listeners);
    }

    /**
     * Depth-first collection of every descendant, each parent before its children; the
     * LinkedHashSet keeps that order and drops repeats.
     */
    Set<Component> getAllChildren(Component base) {
        Set<Component> comps = new LinkedHashSet<>();
        for (Component child : base.children) {
            comps.add(child);
            if(!child.children.isEmpty()) {
                comps.addAll(getAllChildren(child));
            }
        }

        return comps;
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY, int mouseButton) {
        final List<Pair<Component, MouseEventListener>> listeners = new ObjectArrayList<>();

        /** Get all Mouse Release Listeners used for all components and their children */
        for (LinkedList<Component> componentsLists : this.getComponents()) {
            for (Component component : componentsLists) {
                for (MouseEventListener listener : component.getListeners(MouseReleaseListener.class)) {
                    listeners.add(Pair.of(component, listener));
                }

                // Descendants are added after their top-level component, so reverse dispatch
                // reaches them first.
                for(Component allChild : getAllChildren(component)) {
                    for (MouseEventListener listener : allChild.getListeners(MouseReleaseListener.class)) {
                        // Listeners from descendants are paired with the child that owns them.
                        listeners.add(Pair.of(allChild, listener));
                    }
                }
            }
        }

        mouseInputs(listeners);
    }


    public static void mouseInputs(List<Pair<Component, MouseEventListener>> listeners) {
        // Any event whose button state is not down, including plain movement, counts as released.
        boolean released = !Mouse.getEventButtonState();
        boolean avoidClicks = false;
        boolean avoidScrolls = false;

        // Walks from the end so the last-added listener is tried first.
        for (int i = listeners.size() - 1; i > -1; i--) {
            Pair<Component, MouseEventListener> pair = listeners.get(i);

            // Only one branch runs per listener: hover listeners always fire, release listeners
            // fire on every release, and the first scroll or click listener returning true stops
            // later ones of that kind.
            if (pair.second instanceof HoverEventListener) {
                pair.second.mouseEvent(pair.first);
            } else if (released && pair.second instanceof MouseReleaseListener) {
                pair.second.mouseEvent(pair.first);
            } else if (!avoidScrolls && pair.second instanceof ScrollEventListener && wheelData != 0) {
                avoidScrolls = pair.second.mouseEvent(pair.first);
            } else if (!avoidClicks && pair.second instanceof ClickEventListener && !released) {
                avoidClicks = pair.second.mouseEvent(pair.first);
            }
        }

        // Empties the caller's list after dispatch.
        listeners.clear();
    }

    /**
     * Reverse order like mouseInputs, but the first listener returning true ends dispatch for all
     * key listeners.
     */
    public static void keyInputs(List<Pair<Component, KeyEventListener>> listeners) {
        for (int i = listeners.size() - 1; i > -1; i--) {
            Pair<Component, KeyEventListener> pair = listeners.get(i);

            if (pair.second.keyEvent(pair.first)) {
                break;
            }
        }

        listeners.clear();
    }

    @Override
    public void handleKeyboardInput() throws IOException {
        boolean returnedTrue = false;

        for (LinkedList<Component> componentsLists : this.getComponents()) {
            for (Component component : componentsLists) {
                for (KeyEventListener listener : component.getListeners(KeyEventListener.class)) {
                    // The break leaves only this component's listener loop; later components still
                    // receive the key.
                    if (listener.keyEvent(component)) {
                        returnedTrue = true;
                        break;
                    }
                }
            }
        }
        // Escape reaches GuiScreen's own handling only when no listener returned true; other keys
        // never do.
        if (!returnedTrue) {
            if (Keyboard.getEventKeyState() && Keyboard.getEventKey() == Keyboard.KEY_ESCAPE) super.handleKeyboardInput();
        }
    }
}
