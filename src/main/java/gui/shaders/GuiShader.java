/*
 * Compiles and holds the GLSL programs that draw the menu, one static instance per effect, all
 * created while the class initializes. Each instance registers itself in allShaders and keeps the
 * uniform names it was built with. Callers bracket drawing with begin() and end() and set values
 * through EnumShaderUniform in between. In the dev environment, a ReloadTicker on the Forge event
 * bus regularly calls update() on every registered shader, which re-reads the GLSL from the
 * project source tree and swaps in the rebuilt program.
 */
package gui.shaders;

import com.valdelin.orbitloader.OrbitLoader;

import dev.weltavio.shaders.Shader;
import dev.weltavio.shaders.ShaderCreater;

import java.io.File;
import java.util.LinkedList;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.commons.io.IOUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

@SideOnly(Side.CLIENT)
public final class GuiShader {

    /**
     * Must stay declared above the shader fields. Static initializers run top to bottom and each
     * constructor adds itself here, so a list declared later would still be null when the first
     * shader is built.
     */
    public static final LinkedList<GuiShader> allShaders = new LinkedList<>();

    public static final GuiShader circle = new GuiShader("valdelin:gui/shaders/circle.glsl", EnumShaderUniform.RADIUS.uniform, EnumShaderUniform.FEATHER.uniform, EnumShaderUniform.COLOR.uniform, EnumShaderUniform.INNER_COLOR.uniform, EnumShaderUniform.AREA.uniform);

    //============================= Color Picker Shaders ============================================
    public static final GuiShader verticalRGBSlider = new GuiShader("valdelin:gui/shaders/rgbslider.glsl", EnumShaderUniform.AREA.uniform);
    public static final GuiShader perfectRoundedQuad = new GuiShader("valdelin:gui/shaders/perfectRoundedQuad.glsl", EnumShaderUniform.AREA.uniform, EnumShaderUniform.COLOR.uniform, EnumShaderUniform.FEATHER.uniform);
    public static final GuiShader colorPickerQuad = new GuiShader("valdelin:gui/shaders/colorpickerquad.glsl", EnumShaderUniform.AREA.uniform, EnumShaderUniform.COLOR.uniform, EnumShaderUniform.FEATHER.uniform, EnumShaderUniform.CURVE.uniform);
    public static final GuiShader alphaShader = new GuiShader("valdelin:gui/shaders/alphaslider.glsl", EnumShaderUniform.AREA.uniform);

    public static final GuiShader chromaMask = new GuiShader("valdelin:gui/shaders/chromaoverlay.glsl", EnumShaderUniform.RESOLUTION.uniform, EnumShaderUniform.TEXTURE.uniform, "color", EnumShaderUniform.TIME.uniform);
    /**
     * The explicit empty array selects the vertex-plus-fragment constructor. Two bare strings
     * would instead match the varargs constructor, as a fragment location plus one uniform name.
     */
    public static final GuiShader test3d = new GuiShader("valdelin:shaders/test.glsl", "valdelin:shaders/test1.glsl", new String[0]);

    static {
        if (OrbitLoader.devEnvironment) {
            MinecraftForge.EVENT_BUS.register(new ReloadTicker());
        }
    }

    /**
     * Calling this initializes the class and so compiles every shader. In the dev environment it
     * also prints each program ID, and the catch stops the printing at the first shader that
     * throws.
     */
    public static void loadAllShaders() {
        if (OrbitLoader.devEnvironment) {
            try {
                allShaders.forEach(shader -> System.out.println(shader.getProgramID()));
            } catch (Throwable err) {
                err.printStackTrace();
            }
        }
    }

    public static class ReloadTicker {
        private static long ticks = 0;

        @SubscribeEvent
        public void tick(TickEvent.ClientTickEvent e) {
            // Each tick posts its event once per phase, so counting only START gives one increment
            // per tick and reloads on ticks 22, 44, 66 and so on.
            if (e.phase == TickEvent.Phase.START) {
                if ((++ticks) % 22 == 0) {
                    for (GuiShader guiShader : allShaders) {
                        guiShader.update();
                    }
                }
            }
        }
    }

    private Shader shader;
    private final String[] uniforms;

    private final String fsFile;
    private final String vsFile;

    private GuiShader(String location, String... uniforms) {
        allShaders.add(this);

        // A null vertex path marks a fragment-only shader, which tells update() whether to read a
        // second file.
        this.vsFile = null;
        this.uniforms = uniforms;
        // Maps "valdelin:x" to "src/main/resources/assets/valdelin/x", a path relative to
        // the working directory, which is used only by update().
        this.fsFile = "src/main/resources/assets/valdelin" + location.replaceAll("valdelin:", "/");
        this.shader = make(new ResourceLocation(location), uniforms);
    }

    private GuiShader(String vs, String location, String[] uniforms) {
        allShaders.add(this);

        this.uniforms = uniforms;
        this.fsFile = "src/main/resources/assets/valdelin" + location.replaceAll("valdelin:", "/");
        this.vsFile = "src/main/resources/assets/valdelin" + vs.replaceAll("valdelin:", "/");
        for (int i = 0; i < 20; i++) {
            System.out.println(fsFile + "\n" + vsFile);
        }
        this.shader = make(new ResourceLocation(vs), new ResourceLocation(location), uniforms);
    }

    /**
     * Builds a fragment-only shader from a resource location, passing null as the vertex argument.
     * On any throwable it prints a message and returns null, and the constructors store that null
     * as is.
     */
    private static Shader make(ResourceLocation fragment, String... uniforms) {
        try {
            return new Shader(ShaderCreater.createShader(null, fragment), uniforms);
        } catch (Throwable err) {
            for (int i = 0; i < 20; i++) {
                System.out.println("COULD NOT CREATE SHADER " + fragment);
            }
            return null;
        }
    }

    private static Shader make(String fragment, String... uniforms) {
        try {
            return new Shader(ShaderCreater.createShader(null, fragment), uniforms);
        } catch (Throwable err) {
            for (int i = 0; i < 20; i++) {
                System.out.println("COULD NOT CREATE SHADER " + fragment);
            }
            return null;
        }
    }

    private static Shader make(ResourceLocation vs, ResourceLocation fragment, String... uniforms) {
        try {
            return new Shader(ShaderCreater.createShader(vs, fragment), uniforms);
        } catch (Throwable err) {
            for (int i = 0; i < 20; i++) {
                System.out.println("COULD NOT CREATE SHADER " + vs + " " + fragment);
            }
            return null;
        }
    }

    private static Shader make(String vs, String fragment, String... uniforms) {
        try {
            return new Shader(ShaderCreater.createShader(vs, fragment), uniforms);
        } catch (Throwable err) {
            for (int i = 0; i < 20; i++) {
                System.out.println("COULD NOT CREATE SHADER " + vs + " " + fragment);
            }
            return null;
        }
    }

    /**
     * On a read or compile failure, the previous working shader is kept; once replaced, its program
     * is deleted. New String(bytes) uses the platform default charset.
     */
    private void update() {
        // The path is relative to the working directory, so outside a project checkout the read
        // throws and the catch below only prints the trace.
        File file = new File(fsFile);

        try {
            // Captured before any swap so the replaced program can be deleted afterwards. If the
            // first build failed this is null, and a successful reload then fills the instance in.
            Shader oldShader = this.shader;
            byte[] bytes = IOUtils.toByteArray(file.toURI().toURL());

            if (this.vsFile == null) {
                Shader newShader = make(new String(bytes), this.uniforms);
                if (newShader != null) this.shader = newShader;
            } else {
                byte[] vsBytes = IOUtils.toByteArray(new File(this.vsFile).toURI().toURL());
                Shader newShader = make(new String(vsBytes), new String(bytes), this.uniforms);
                if (newShader != null) this.shader = newShader;
            }
            // The old program is deleted only when a new shader actually replaced it, because a
            // failed build leaves this.shader pointing at the program still in use.
            if (oldShader != null && this.shader != oldShader) GL20.glDeleteProgram(oldShader.getProgramID());
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    /**
     * Both getters delegate to the held Shader, so they throw NullPointerException while creation
     * has failed.
     */
    public int getProgramID() {
        return this.shader.getProgramID();
    }

    public int getUniformID(String uniform) {
        return this.shader.getUniformID(uniform);
    }

    /**
     * Binds this program for the draw calls and uniform uploads that follow; end() binds program 0
     * again.
     */
    public void begin() {
        GL20.glUseProgram(this.getProgramID());
    }

    public void end() {
        GL20.glUseProgram(0);
    }

    /**
     * Despite the name, this also enables blending with source alpha and one minus source alpha.
     */
    public static void disableTexture() {
        GlStateManager.disableTexture2D();
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Only re-enables 2D texturing; the blending that disableTexture turned on stays enabled.
     */
    public static void enableTexture() {
        GlStateManager.enableTexture2D();
    }
}
