package gui.effects;

import gui.components.Component;
import gui.util.Vec2f;

// keep follower at a fixed offset from the main component
public class PinEffect extends Effect {

	final Vec2f offset;
	final Component main;
	final Component follower;

	public PinEffect(Component main, Component follower) {
		super(main);
		this.main = main;
		this.follower = follower;
		// Offset is fixed when the pin is made, so later moves of the follower alone are
		// overwritten on the next BEFORE phase.
		this.offset = new Vec2f(main.region.x - follower.region.x, main.region.y - follower.region.y);
	}

	@Override
	public void render(int mouseX, int mouseY, float partialTicks, EnumEffectPhase phase) {
		if (phase == EnumEffectPhase.BEFORE) {
			//do this before render to counter the movement change
			follower.region.x = main.region.x - offset.x;
			// Done in BEFORE so the follower is drawn at its new place the same frame main moved.
			follower.region.y = main.region.y - offset.y;
		}
	}
}
