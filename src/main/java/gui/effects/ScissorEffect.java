package gui.effects;

import gui.components.Component;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

// clips everything drawn between the phases to the component's region
public class ScissorEffect extends Effect {

	public ScissorEffect(Component component) {
		super(component);
	}

	@Override
	public void render(int mouseX, int mouseY, float partialTicks, EnumEffectPhase phase) {
		if (phase == EnumEffectPhase.BEFORE) {
			// glScissor counts window pixels from the bottom edge; GUI units are pixels here, as
			// CustomGui draws at scale 1.
			GL11.glEnable(GL11.GL_SCISSOR_TEST);
			// Sizes round up so a fractional region keeps its last partial pixel; the left edge
			// and the flipped bottom edge are truncated.
			GL11.glScissor((int) component.region.getLeft(), (int) (Display.getHeight() - component.region.getBottom()),
					(int) Math.ceil(component.region.getRight() - component.region.getLeft()), (int) Math.ceil(component.region.getBottom() - component.region.getTop()));
		} else {
			// Any phase other than BEFORE turns the scissor off.
			GL11.glDisable(GL11.GL_SCISSOR_TEST);
		}
	}
}
