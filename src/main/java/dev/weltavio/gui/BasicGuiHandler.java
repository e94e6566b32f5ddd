package dev.weltavio.gui;

import dev.weltavio.gui.elements.BasicElement;
import dev.weltavio.gui.listeners.ClickListener;
import dev.weltavio.gui.listeners.KeyListener;
import dev.weltavio.gui.listeners.Listener;
import dev.weltavio.gui.listeners.MouseListener;
import dev.weltavio.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;

/**
 * A screen drawn from element trees in window pixels. Input goes to the elements' listeners, the
 * last drawn (topmost) first; once a click is consumed no further click listener gets it, and a
 * key no listener consumes goes to the screen (Escape closes it).
 */
public abstract class BasicGuiHandler extends GuiScreen {

    protected final List<BasicElement<?>> elements = new ArrayList<>();

    protected abstract List<BasicElement<?>> getElements();

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // At GUI scale 1 one unit is one window pixel, the unit the elements use.
        final int oldScale = this.mc.gameSettings.guiScale;
        // guiScale is restored straight after the projection is set up, so the user's setting is
        // only changed for that call.
        this.mc.gameSettings.guiScale = 1;
        this.mc.entityRenderer.setupOverlayRendering();
        this.mc.gameSettings.guiScale = oldScale;

        for (BasicElement<?> element : this.getElements()) {
            element.draw();
        }
    }

    @Override
    public void handleMouseInput() throws IOException {
        boolean consumed = false;
        List<Pair<BasicElement<?>, Listener>> listeners = this.collect(MouseListener.class);
        // The loop runs backwards so the last drawn, topmost listener gets the event first.
        for (int i = listeners.size() - 1; i > -1; i--) {
            Pair<BasicElement<?>, Listener> pair = listeners.get(i);
            // Once a click is consumed, only ClickListeners are skipped. Other MouseListeners
            // still get the event.
            if (consumed && pair.second instanceof ClickListener) continue;
            consumed |= ((MouseListener) pair.second).onMouseEvent(pair.first);
        }
        // The screen's own mouse handling runs whether or not a listener consumed the event.
        super.handleMouseInput();
    }

    @Override
    public void handleKeyboardInput() throws IOException {
        List<Pair<BasicElement<?>, Listener>> listeners = this.collect(KeyListener.class);
        for (int i = listeners.size() - 1; i > -1; i--) {
            Pair<BasicElement<?>, Listener> pair = listeners.get(i);
            // The first key listener that returns true ends handling, and the screen never sees
            // that key.
            if (((KeyListener) pair.second).onKeyEvent(pair.first)) {
                return;
            }
        }
        super.handleKeyboardInput();
    }

    /**
     * Listeners of the given kind on every visible element, parents before their children.
     */
    private List<Pair<BasicElement<?>, Listener>> collect(Class<? extends Listener> type) {
        List<Pair<BasicElement<?>, Listener>> found = new ArrayList<>();
        for (BasicElement<?> element : this.getElements()) {
            this.collect(element, type, found);
        }
        return found;
    }

    private void collect(BasicElement<?> element, Class<? extends Listener> type, List<Pair<BasicElement<?>, Listener>> found) {
        // A hidden element keeps its whole subtree out of input, just as draw() keeps it out of
        // drawing.
        if (!element.visible) return;
        for (Listener listener : element.listeners) {
            // Parents are added before their children, so the backward loops reach children first.
            if (type.isInstance(listener)) found.add(Pair.of(element, listener));
        }
        for (BasicElement<?> child : element.children) {
            this.collect(child, type, found);
        }
    }
}
