package dev.weltavio.gui.elements;

import dev.weltavio.DimensionComputer;
import dev.weltavio.gui.listeners.Listener;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

/**
 * An element of the teltevex menu: bounds in window pixels, a color, listeners and children. The
 * parent places its children each frame before drawing them; a child's size is its pixel size if
 * set, else its percent of the parent's inner area, else what the parent's layout gives it.
 * Setters return T so chains keep the element's own type.
 */
public abstract class BasicElement<T extends BasicElement<T>> {

    /**
     * Places every child in the inner area, each with its own size where it has one.
     */
    protected static final DimensionComputer FILL = parent -> {
        // FILL puts every child on the same inner rectangle, so children overlap. A child without
        // a size covers all of it.
        for (BasicElement<?> child : parent.children) {
            child.x = parent.innerX();
            child.y = parent.innerY();
            // The fallback equals the inner size, so an unsized child takes the full inner width.
            child.width = child.sizeOr(true, parent.innerWidth(), parent.innerWidth());
            child.height = child.sizeOr(false, parent.innerHeight(), parent.innerHeight());
        }
    };

    public int x, y, width, height;
    public int color;
    public int rounding;
    public int debugID;
    public boolean visible = true;
    public final List<BasicElement<?>> children = new ArrayList<>();
    public final List<Listener> listeners = new ArrayList<>();

    protected int paddingTop, paddingBottom, paddingLeft, paddingRight;
    protected float widthPercent = -1, heightPercent = -1;
    protected int widthPx = -1, heightPx = -1;
    protected DimensionComputer dimensionComputer = FILL;

    public abstract void render();

    public boolean shouldRender() {
        return this.visible;
    }

    /**
     * PRE listeners, the element, its children placed and drawn, then POST listeners. A hidden
     * element draws nothing, children included.
     */
    public void draw() {
        if (!this.visible) return;
        // Drawing iterates over copies, so a listener or child can change these lists during
        // drawing without a ConcurrentModificationException. The changes show from the next frame.
        for (Listener listener : new ArrayList<>(this.listeners)) {
            listener.render(this, Listener.Phase.PRE);
        }
        // A subclass can return false from shouldRender to skip its own render and still draw its
        // children and listeners.
        if (this.shouldRender()) {
            this.render();
        }
        // Layout runs after the parent renders and before the children draw. Under FILL, x and y
        // set by hand on a child are overwritten every frame.
        this.dimensionComputer.computeChildBounds(this);
        for (BasicElement<?> child : new ArrayList<>(this.children)) {
            child.draw();
        }
        for (Listener listener : new ArrayList<>(this.listeners)) {
            listener.render(this, Listener.Phase.POST);
        }
    }

    public boolean isMouseOver() {
        int mouseX = Mouse.getX();
        // LWJGL counts mouse y up from the bottom. It is flipped to match element y, which counts
        // down from the top.
        int mouseY = Display.getHeight() - Mouse.getY();
        // The test is inclusive on every edge, so a point on the right or bottom border is inside,
        // and width 0 still hits one column.
        return mouseX >= this.x && mouseX <= this.x + this.width && mouseY >= this.y && mouseY <= this.y + this.height;
    }

    /**
     * The pixel size if set, else the percent of the parent's inner size if set, else fallback.
     */
    protected int sizeOr(boolean horizontal, int parentInner, int fallback) {
        int px = horizontal ? this.widthPx : this.heightPx;
        float percent = horizontal ? this.widthPercent : this.heightPercent;
        // -1 means unset and 0 is a real size. A pixel size wins over a percent.
        if (px >= 0) return px;
        // The percent is used as a plain multiplier and the result is truncated. Example: 0.5 of
        // 200 gives 100.
        if (percent >= 0) return (int) (parentInner * percent);
        return fallback;
    }

    protected boolean hasSize(boolean horizontal) {
        return (horizontal ? this.widthPx : this.heightPx) >= 0 || (horizontal ? this.widthPercent : this.heightPercent) >= 0;
    }

    protected int innerX() {
        return this.x + this.paddingLeft;
    }

    protected int innerY() {
        return this.y + this.paddingTop;
    }

    protected int innerWidth() {
        // The result is clamped at 0, so padding wider than the element never gives a negative
        // size.
        return Math.max(0, this.width - this.paddingLeft - this.paddingRight);
    }

    protected int innerHeight() {
        return Math.max(0, this.height - this.paddingTop - this.paddingBottom);
    }

    public T addChildren(BasicElement<?>... children) {
        for (BasicElement<?> child : children) {
            this.children.add(child);
        }
        // This unchecked cast is right only while each subclass names itself as T.
        return (T) this;
    }

    public T addListener(Listener listener) {
        this.listeners.add(listener);
        return (T) this;
    }

    public T setDimensions(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return (T) this;
    }

    public T setColor(int color) {
        this.color = color;
        return (T) this;
    }

    public T setRounding(int rounding) {
        this.rounding = rounding;
        return (T) this;
    }

    public T setVisible(boolean visible) {
        this.visible = visible;
        return (T) this;
    }

    public T setPadding(int padding) {
        // The same padding goes on all four sides.
        return this.setPaddingTB(padding, padding).setPaddingLR(padding, padding);
    }

    public T setPaddingTB(int top, int bottom) {
        this.paddingTop = top;
        this.paddingBottom = bottom;
        return (T) this;
    }

    public T setPaddingLR(int left, int right) {
        this.paddingLeft = left;
        this.paddingRight = right;
        return (T) this;
    }

    public T setWidthPercent(float percent) {
        this.widthPercent = percent;
        return (T) this;
    }

    public T setHeightPercent(float percent) {
        this.heightPercent = percent;
        return (T) this;
    }

    public T setWidthPX(int width) {
        this.widthPx = width;
        // Setting width as well as widthPx means the size takes effect before the first layout.
        this.width = width;
        return (T) this;
    }

    public T setHeightPx(int height) {
        this.heightPx = height;
        this.height = height;
        return (T) this;
    }
}
