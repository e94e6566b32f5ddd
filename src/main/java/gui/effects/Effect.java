package gui.effects;

import gui.components.Component;

// modifies the component it is attached to
public abstract class Effect {

	/**
	 * The component this effect is attached to.
	 */
	protected Component component;
	
	public Effect(Component component) {
		this.component = component;
	}
	
	/**
	 * Called once before the component draws and once after, with the phase telling which.
	 */
	public abstract void render(int mouseX, int mouseY, float partialTicks, EnumEffectPhase phase);
}
