/*
 * Builds on/off toggle buttons bound to a module's boolean setting. create checks the field's
 * type. An AtomicBoolean field yields a component that holds that AtomicBoolean object itself. A
 * Boolean or boolean field yields one that keeps the Field and reads or writes it reflectively on
 * each click and frame. Both kinds flip the value on left click and draw through the shared static
 * render, which shows green when on and red when off.
 */
package gui.components;

import com.valdelin.valdelin.api.modules.OrbitModule;

import gui.listener.ClickEventListener;
import gui.regions.GuiRegion;
import gui.shaders.EnumShaderUniform;
import gui.shaders.GuiShader;
import gui.util.MouseWrapper;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public abstract class ToggleComponent extends Component {
	/**
	 * Private, so the two nested subclasses are the only implementations and create is the only
	 * way to build them.
	 */
	private ToggleComponent(GuiRegion region) {
		super(region);
	}
	
	public static class BooleanComponent<T extends OrbitModule> extends ToggleComponent {
		
		private final T instance;
		private final Field field;
		
		// create component for normal boolean
		private BooleanComponent(GuiRegion region, T instance, Field field) {
			super(region);
			this.instance = instance;
			this.field = field;
			// Returns true for every valid click whatever the button, but only button 0 changes
			// the value; an invalid click returns false.
			this.listeners.add(new ClickEventListener(component -> {
				if (MouseWrapper.validClick(component)) {
					if (Mouse.getEventButton() == 0 ) { // left click
						try {
							field.setAccessible(true);
							// A null Boolean reads as false, so the first click on it stores true.
							boolean b = Boolean.TRUE.equals(field.get(instance));
							// This is also the path for primitive boolean fields: set autounboxes
							// !b.
							// The module's own enabled flag goes through setEnabled, so its handlers
							// start or stop with it.
							if (field.getDeclaringClass() == OrbitModule.class && field.getName().equals("enabled")) instance.setEnabled(!b);
							else field.set(instance, !b);
						} catch (Throwable err) {
							throw new RuntimeException(err);
						}
					}
					return true;
				}
				return false;
			}));
		}
		
		@Override
		protected void render(int mouseX, int mouseY, float partialTicks) {
			try {
				// Reads the field every frame, so changes made elsewhere show at once; a failed
				// read prints its trace instead of escaping render.
				ToggleComponent.render(this.region, Boolean.TRUE.equals(this.field.get(this.instance)));
			} catch (Throwable err) {
				err.printStackTrace();
			}
		}
	}
	
	public static class AtomicBooleanComponent extends ToggleComponent {
		
		private final AtomicBoolean bool;
		
		// create component for atomic boolean
		private AtomicBooleanComponent(GuiRegion region, AtomicBoolean bool) {
			super(region);
			// Holds the AtomicBoolean object read from the module field at creation, so flipping
			// it changes the module's value without reflection.
			this.bool = bool;
			this.listeners.add(new ClickEventListener(component -> {
				if (MouseWrapper.validClick(component)) {
					if (Mouse.getEventButton() == 0) {
						bool.set(!bool.get());
					}
					return true;
				}
				return false;
			}));
		}
		
		@Override
		protected void render(int mouseX, int mouseY, float partialTicks) {
			ToggleComponent.render(this.region, this.bool.get());
		}
	}
	
	// render the visual button
	private static void render(GuiRegion gr, boolean enabled) {
		final GuiShader shader = GuiShader.circle;
		
		// Texturing is turned off for the untextured quad and back on afterwards, so later
		// textured drawing is unaffected.
		GuiShader.disableTexture();
		shader.begin();
		// Flips top and bottom against the display height so y counts up from the bottom edge;
		// e.g. top 100 on a 600-pixel display becomes 500.
		EnumShaderUniform.AREA.setUniform(shader, gr.getLeft(), Display.getHeight() - gr.getTop(), gr.getRight(), Display.getHeight() - gr.getBottom());
		EnumShaderUniform.COLOR.setUniform(shader, 1, 1, 1, 0.90f);
		if (enabled) {
			EnumShaderUniform.INNER_COLOR.setUniform(shader, 0, 1, 0, 0.75f);
		} else {
			EnumShaderUniform.INNER_COLOR.setUniform(shader, 1, 0, 0, 0.75f);
		}
		EnumShaderUniform.RADIUS.setUniform(shader, gr.width);
		EnumShaderUniform.FEATHER.setUniform(shader, 0.80f);
		
		final Tessellator tess = Tessellator.getInstance();
		final WorldRenderer wr = tess.getWorldRenderer();
		// Quads, matching the four positions wrPos emits for the region.
		wr.begin(GL11.GL_QUADS, DefaultVertexFormats.POSITION);
		gr.wrPos(wr);
		tess.draw();
		shader.end();
		GuiShader.enableTexture();
	}
	
	// create model for specific module
	public static <T extends OrbitModule> ToggleComponent create(GuiRegion gr, T instance, Field field) {
		try {
			if (field.getType() == AtomicBoolean.class) {
				// create atomicBoolean based component
				final boolean access = field.isAccessible();
				field.setAccessible(true);
				final AtomicBooleanComponent atomicBooleanComponent = new AtomicBooleanComponent(gr, (AtomicBoolean) field.get(instance));
				field.setAccessible(access);
				return atomicBooleanComponent;
			} else if (field.getType() == Boolean.class || field.getType() == Boolean.TYPE) {
				// create Boolean based component
				field.setAccessible(true);
				return new BooleanComponent<T>(gr, instance, field);
			} else {
				// Any other field type fails here, so callers may pass only Boolean, boolean or
				// AtomicBoolean fields.
				throw new RuntimeException("invalid field type");
			}
		} catch (IllegalAccessException err) {
			throw new RuntimeException(err);
		}
	}
}
