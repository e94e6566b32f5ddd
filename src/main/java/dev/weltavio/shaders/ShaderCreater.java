package dev.weltavio.shaders;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.IOUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

/**
 * Compiles and links GLSL programs. A null vertex shader uses the fixed-function transform, so a
 * fragment shader alone draws over the quad it is given.
 */
public class ShaderCreater {

    /**
     * Passes the texture coordinate through, so fragment shaders can read gl_TexCoord[0].
     */
    private static final String DEFAULT_VERTEX = "#version 120\nvoid main() {\n    gl_Position = ftransform();\n    gl_TexCoord[0] = gl_MultiTexCoord0;\n}\n";

    public static int createShader(ResourceLocation vertex, ResourceLocation fragment) throws IOException {
        // A null vertex location skips the read and uses DEFAULT_VERTEX; the fragment resource is
        // always read.
        return createShader(vertex == null ? null : read(vertex), read(fragment));
    }

    /**
     * Takes the sources themselves; throws with the GL info log if a stage does not compile or
     * the program does not link.
     */
    public static int createShader(String vertex, String fragment) {
        int vs = compile(GL20.GL_VERTEX_SHADER, vertex == null ? DEFAULT_VERTEX : vertex);
        int fs = compile(GL20.GL_FRAGMENT_SHADER, fragment);
        int program = GL20.glCreateProgram();
        GL20.glAttachShader(program, vs);
        GL20.glAttachShader(program, fs);
        GL20.glLinkProgram(program);
        // Deleting after linking is allowed: GL frees the shaders only once the program they are
        // attached to is deleted.
        GL20.glDeleteShader(vs);
        GL20.glDeleteShader(fs);
        if (GL20.glGetProgrami(program, GL20.GL_LINK_STATUS) == GL11.GL_FALSE) {
            String log = GL20.glGetProgramInfoLog(program, 4096);
            // The failed program is deleted before throwing, so it does not stay allocated.
            GL20.glDeleteProgram(program);
            throw new RuntimeException("could not link shader: " + log);
        }
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GL20.glCreateShader(type);
        GL20.glShaderSource(shader, source);
        GL20.glCompileShader(shader);
        if (GL20.glGetShaderi(shader, GL20.GL_COMPILE_STATUS) == GL11.GL_FALSE) {
            // The log is read before the shader is deleted, since it cannot be read afterward.
            String log = GL20.glGetShaderInfoLog(shader, 4096);
            GL20.glDeleteShader(shader);
            throw new RuntimeException("could not compile shader: " + log);
        }
        return shader;
    }

    private static String read(ResourceLocation location) throws IOException {
        try (InputStream is = Minecraft.getMinecraft().getResourceManager().getResource(location).getInputStream()) {
            return IOUtils.toString(is, "UTF-8");
        }
    }
}
