/*
 * Maps each constant to a GLSL uniform name and uploads values to that uniform on a GuiShader.
 * Every setUniform overload looks up the location through the shader's getUniformID on each call.
 * It picks the glUniform variant by argument count and type: one float or int, two floats, three
 * floats or four floats, with Vec2f, Vec3f and Vec4f unpacked into their components.
 */
package gui.shaders;

import com.valdelin.valdelin.util.Vec3f;
import com.valdelin.valdelin.util.Vec4f;

import gui.util.Vec2f;

import org.lwjgl.opengl.GL20;

public enum EnumShaderUniform {
    FEATHER("feather"),
    COLOR("color"),
    CURVE("curve"),
    RADIUS("radius"),
    INNER_COLOR("innerColor"),
    ENABLED("enabled"),
    AREA("area"),
    LEFT("left"),
    RIGHT("right"),
    TOP("top"),
    BOTTOM("bottom"),
    TEXTURE("tex"),
    LINE_WIDTH("lineWidth"),
    RESOLUTION("iResolution"),
    TIME("iTime");

    public final String uniform;

    EnumShaderUniform(String uniform) {
        this.uniform = uniform;
    }

    /**
     * glUniform writes to the program currently in use, so the caller must first call begin() on
     * the same GuiShader.
     */
    public void setUniform(GuiShader guiShader, Vec4f vec4f) {
        GL20.glUniform4f(guiShader.getUniformID(uniform), vec4f.x, vec4f.y, vec4f.z, vec4f.w);
    }

    public void setUniform(GuiShader guiShader, float x, float y, float z, float w) {
        GL20.glUniform4f(guiShader.getUniformID(uniform), x, y, z, w);
    }

    public void setUniform(GuiShader guiShader, float f) {
        GL20.glUniform1f(guiShader.getUniformID(uniform), f);
    }

    /**
     * Booleans are sent as the integer 1 or 0.
     */
    public void setUniform(GuiShader guiShader, boolean b) {
        GL20.glUniform1i(guiShader.getUniformID(uniform), b ? 1 : 0);
    }

    public void setUniform(GuiShader guiShader, int i) {
        GL20.glUniform1i(guiShader.getUniformID(uniform), i);
    }

    public void setUniform(GuiShader guiShader, Vec2f vec2f) {
        GL20.glUniform2f(guiShader.getUniformID(uniform), vec2f.x, vec2f.y);
    }

    public void setUniform(GuiShader guiShader, float x, float y) {
        GL20.glUniform2f(guiShader.getUniformID(uniform), x, y);
    }

    public void setUniform(GuiShader guiShader, Vec3f vec3f) {
        GL20.glUniform3f(guiShader.getUniformID(uniform), vec3f.x, vec3f.y, vec3f.z);
    }

    public void setUniform(GuiShader guiShader, float x, float y, float z) {
        GL20.glUniform3f(guiShader.getUniformID(uniform), x, y, z);
    }
}
