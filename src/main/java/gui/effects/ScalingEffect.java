/*
 * Enlarges a component while the mouse is over its target. BEFORE moves the region, saves the old
 * and new positions and pushes a GL scale. AFTER restores the old position and pops the matrix, so
 * the phases must be called in pairs.
 */
package gui.effects;

import dev.weltavio.util.Pair;

import gui.components.Component;
import gui.util.Vec2f;

import java.util.function.Predicate;

import net.minecraft.client.renderer.GlStateManager;

public class ScalingEffect extends Effect {
	private final Component target;
	private final float percent;
	
	public ScalingEffect(Component component, float percent) {
		this(component, component, percent);
	}
	
	public ScalingEffect(Component component, Component target, float percent) {
		super(component);
		this.target = target;
		// Stored as a fraction: 10 becomes 0.1, giving a scale factor of 1.1.
		this.percent = percent / 100;
	}
	
	/**
	 * When set and it returns true for the target, BEFORE leaves the component unscaled.
	 */
	public Predicate<Component> avoidScalePredicate = null;
	
	public ScalingEffect setPredicate(Predicate<Component> predicate) {
		this.avoidScalePredicate = predicate;
		return this;
	}
	
	Pair<Vec2f, Vec2f> regionScaleCoordinates;
	boolean didBefore = false;
	
	@Override
	public void render(int mouseX, int mouseY, float partialTicks, EnumEffectPhase phase) {
		if (phase == EnumEffectPhase.BEFORE) {
			if (this.target.isMouseOver()) {
				// scale
				if (this.avoidScalePredicate != null) {
					if (this.avoidScalePredicate.test(this.target)) {
						return;
					}
				}
				
				didBefore = true;
				float by = 1 + percent;
				Vec2f pos = new Vec2f(this.component.region.x, this.component.region.y);
				// Divides the position by the scale factor so the scaled drawing lands on the
				// original spot: with 0.1, x 110 becomes 100, which is drawn at 110.
				Vec2f newPos = new Vec2f(this.component.region.x * (1 - (percent / (1 + percent))), this.component.region.y * (1 - (percent / (1 + percent))));
				this.regionScaleCoordinates = Pair.of(pos, newPos);
				this.component.region.x = this.regionScaleCoordinates.second.x;
				this.component.region.y = this.regionScaleCoordinates.second.y;
				GlStateManager.pushMatrix();
				GlStateManager.scale(by, by, 0);
			}
		} else {
			if (didBefore) {
				// remove scale
				this.component.region.x = this.regionScaleCoordinates.first.x;
				this.component.region.y = this.regionScaleCoordinates.first.y;
				float by = 1 - (percent * 2);
				GlStateManager.scale(by, by, 0);
				GlStateManager.popMatrix();
			}
			// Cleared on every AFTER, even when nothing was scaled, so each pair starts fresh.
			this.regionScaleCoordinates = null;
			didBefore = false;
		}
	}
}
