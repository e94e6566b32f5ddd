/*
 * Contract for a page: it supplies its components, a search-text callback and an init hook. Its
 * defaults merge component lists and give the display centre.
 */
package gui.pages;

import gui.components.Component;
import gui.util.Vec2f;

import java.util.LinkedList;
import java.util.function.Consumer;

import org.lwjgl.opengl.Display;

public interface GuiPage {

    /**
     * Concatenates in argument order, keeping each list's order; with no lists the result is
     * empty.
     */
    default LinkedList<Component> getComponentsFromLists(LinkedList<Component>... lists) {
        LinkedList<Component> list = new LinkedList<>();
        for(LinkedList<Component> components : lists) {
            for(Component component : components) {
                list.add(component);
            }
        }
        return list;
    }

    LinkedList<Component> getComponents();

    Consumer<String> getSearchCallBack();

    void init();

    default Vec2f getCenter() {
        // Shifting right by one halves each dimension and rounds down: 1920x1080 gives (960, 540),
        // and a width of 1921 also gives 960.
        return new Vec2f(Display.getWidth() >> 1, Display.getHeight() >> 1);
    }

}
