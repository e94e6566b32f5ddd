package teltevex.shaders;

import dev.weltavio.shaders.Shader;
import dev.weltavio.shaders.ShaderCreater;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The rounded bar shaders of the teltevex menu: a box given by its left, right, top and bottom
 * edges in window pixels, with a corner curve, an edge feather and a color. Both bars are the same
 * rounded box, each with its own program.
 */
@SideOnly(Side.CLIENT)
public final class GuiShaders {

    /**
     * Both load the same source but link separate programs, so uniforms set on one do not change
     * the other.
     */
    public static final Shader leftBarShader = make("valdelin:gui/shaders/roundedbar.glsl");
    public static final Shader topBarShader = make("valdelin:gui/shaders/roundedbar.glsl");

    private static Shader make(String location) {
        try {
            // Built when the class loads, which needs a current GL context.
            return new Shader(ShaderCreater.createShader(null, new ResourceLocation(location)), "left", "right", "top", "bottom", "curve", "feather", "color");
        } catch (Exception err) {
            // Any failure aborts class initialisation, so a broken shader fails on first use of
            // GuiShaders.
            throw new RuntimeException("could not create shader " + location, err);
        }
    }
}
