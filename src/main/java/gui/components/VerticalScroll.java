package gui.components;

import com.valdelin.valdelin.util.Vec4f;

import dev.weltavio.util.Pair;

import gui.CustomGui;
import gui.effects.EnumEffectPhase;
import gui.effects.PinEffect;
import gui.effects.ScissorEffect;
import gui.listener.ClickEventListener;
import gui.listener.KeyEventListener;
import gui.listener.MouseEventListener;
import gui.listener.ScrollEventListener;
import gui.regions.GuiRegion;

import java.util.LinkedList;

public class VerticalScroll extends Component {

	/**
	 * Stays within 0 to 1 because render clamps it after each step.
	 */
	public double scrolledAmount; // 0-1 how much the component is scrolled
	public Vec4f backColor; // color of background
	public Vec4f scrollerColor; // color of scroller
	/**
	 * Children added to the scroll live under controller, whose y is shifted up by the scrolled
	 * distance each frame.
	 */
	public AreaComponent controller; // parent of all objects within the scroll
	public GuiRegion boxRegion;
	/**
	 * placeHolder is pinned to this component and scissored, so moved content is clipped to
	 * boxRegion.
	 */
	AreaComponent placeHolder;
	PinEffect pin;
	float spaceNeeded;

	public VerticalScroll(final GuiRegion region, Vec4f backColor, Vec4f scrollerColor, GuiRegion scrollRegion) {
		super(region);
		this.boxRegion = scrollRegion;
		this.placeHolder = new AreaComponent(boxRegion);
		this.pin = new PinEffect(this, placeHolder);
		this.placeHolder.effects.add(pin);
		this.children.add(placeHolder);
		placeHolder.effects.add(new ScissorEffect(placeHolder));
		this.backColor = backColor;
		this.scrollerColor = scrollerColor;
		this.controller = new AreaComponent(boxRegion.duplicate());
		placeHolder.addChildren(controller);
		this.addListener(new ScrollEventListener(this::onScroll));
		this.addListener((KeyEventListener) target -> {
			LinkedList<Pair<Component, KeyEventListener>> keyEventListeners = new LinkedList<>();
			for (Component child : getAllChildren(controller)) {
				for (KeyEventListener listener : child.getListeners(KeyEventListener.class)) {
					keyEventListeners.add(Pair.of(child, listener));
				}
			}
			// Listeners are tried newest first, once each, so deeper or later components get the
			// key before earlier ones.
			for (int i = keyEventListeners.size() - 1; i > -1; i--) {
				Pair<Component, KeyEventListener> pair = keyEventListeners.get(i);
				if (pair.second.keyEvent(pair.first)) {
					return true;
				}
			}
			return false;
		});
		this.addListener(new ClickEventListener(target -> {
			// Clicks are forwarded to the scrolled children only while the mouse is inside the
			// visible area, then consumed.
			if (this.placeHolder.isMouseOver()) {
				LinkedList<Pair<Component, MouseEventListener>> clickEventListeners = new LinkedList<>();
				for (Component child : getAllChildren(controller)) {
					for (ClickEventListener listener : child.getListeners(ClickEventListener.class)) {
						clickEventListeners.add(Pair.of(child, listener));
					}
				}
				CustomGui.mouseInputs(clickEventListeners);
				return true;
			}
			return false;
		}));
	}

	/**
	 * Depth-first, parent before its descendants.
	 */
	LinkedList<Component> getAllChildren(Component base) {
		LinkedList<Component> comps = new LinkedList<>();
		for (Component child : base.children) {
			comps.add(child);
			if (!child.children.isEmpty()) {
				comps.addAll(getAllChildren(child));
			}
		}
		return comps;
	}

	boolean onScroll(Component scroll) {
		if (!boxRegion.isOver(CustomGui.mouseX, CustomGui.mouseY)) {
			// Scrolling outside the box cancels any scroll still in progress.
			scrollRemain = 0;
			return false;
		}
		smoothScroll(CustomGui.scrollDirection);
		return true;
	}

	/**
	 * remove children from the scroll
	 * also resets the removed children
	 * 
	 * @param component
	 */
	public Component removeChildren(Component component) {
		if (!this.controller.children.contains(component)) return this; // component does not have this as a parent

		this.controller.children.remove(component);
		component.effects.clear();
		component.listeners.clear();
		component.children.clear();
		// Cached height is recomputed so the scroll range matches the remaining content.
		this.spaceNeeded = this.computeSpaceNeeded();
		return this;
	}
	
	/**
	 * remove children from the scroll
	 * also resets the removed children
	 * 
	 * @param components
	 */
	public Component removeChildren(Component ...components) {
		for (Component component : components) {
			removeChildren(component);
		}
		return this;
	};
	
	@Override
	public Component addChildren(Component component) {
		component.partOfScroll = true;
		this.controller.addChildren(component);
		// Pinned to controller with the offset taken now, so the child follows controller as it
		// moves.
		PinEffect pin = new PinEffect(this.controller, component); // each component must have an effect that is always directly below the controller pin so it is rendered properly
		component.addEffect(pin);
		this.spaceNeeded = this.computeSpaceNeeded();
		return this;
	}
	
	@Override
	public Component addChildren(Component ...components) {
		for (Component component : components) {
			addChildren(component);
		}
		return this;
	}

	@Override
	protected void render(int mouseX, int mouseY, float partialTicks) {
		// Each frame with steps remaining moves 0.007 of the range; one wheel notch adds 20 steps,
		// about 0.14 of the range.
		if (scrollRemain != 0) {
			countDownScroll();
			if (lastDir == CustomGui.ScrollDirection.DOWN) {
				scrolledAmount += 0.007D;
			} else {
				scrolledAmount -= 0.007D;
			}
			scrolledAmount = Math.min(scrolledAmount, 1);
			scrolledAmount = Math.max(scrolledAmount, 0);
		}
		pin.render(mouseX, mouseY, partialTicks, EnumEffectPhase.BEFORE);
		controller.region.x = boxRegion.x;
		// Example: content 300 high in a region 100 high at scrolledAmount 0.5 shifts controller
		// up by (300-100)*0.5 = 100.
		float moveArea = spaceNeeded - this.region.height;
		int moveAmount = (int) (moveArea * scrolledAmount);
		// Content that fits never moves.
		if (spaceNeeded < this.region.height) {
			moveAmount = 0;
		}
		controller.region.y = boxRegion.y - moveAmount;
	}

	public float computeSpaceNeeded() {
		float lowest = -1;
		float highest = 0;
		for (Component child : this.controller.children) {
			if (child.region.y < lowest || lowest == -1) {
				// lowest takes this.region.y, not the child's y, so height is measured from the
				// scroll's top; it moves up with controller, as the children do when scrolled.
				lowest = this.region.y + controller.region.y - boxRegion.y;
			}
			if (child.region.getBottom() > highest) {
				highest = child.region.getBottom();
			}
		}
		return highest - lowest;
	}

	private int scrollRemain = 0;
	CustomGui.ScrollDirection lastDir = CustomGui.ScrollDirection.UP;
	private void addScroll(int amount) {
		// A first notch adds one extra step, since render decrements before moving.
		if (scrollRemain <= 0) scrollRemain++;
		scrollRemain += amount;
	}
	private void countDownScroll() {
		scrollRemain = Math.max(--scrollRemain, 0);
	}
	private void smoothScroll(CustomGui.ScrollDirection dir) {
		// Reversing direction only stops the current motion; the notch that reverses moves
		// nothing.
		if (dir != lastDir) {
			scrollRemain = 0;
			lastDir = dir;
			return;
		}
		addScroll(20);
	}
}
