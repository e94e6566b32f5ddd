/*
 * Base for a menu page. OrbitGui calls initElements once after creating a page to fill
 * pageMainElement, then shows that element and uses getCallBack as the search-bar callback.
 */
package teltevex;

import dev.weltavio.gui.elements.BasicElement;
import dev.weltavio.gui.elements.ContainerElement;

import java.util.function.Consumer;

public abstract class Page {
    protected BasicElement<?> pageMainElement = new ContainerElement();

    protected abstract void initElements();

    public final BasicElement<?> getPageMainElement() {
        return this.pageMainElement;
    }

    public abstract Consumer<String> getCallBack();
}
