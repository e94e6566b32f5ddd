package dev.weltavio.shaders;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.opengl.GL20;

/**
 * A linked program and the locations of its uniforms, looked up once by name.
 */
public class Shader {

    private final int programID;
    private final Map<String, Integer> uniforms = new HashMap<>();

    public Shader(int programID, String... uniforms) {
        this.programID = programID;
        // Looked up now, so later calls only hit the map; the program must already be linked. A -1
        // result is cached too.
        for (String uniform : uniforms) {
            this.getUniformID(uniform);
        }
    }

    public int getProgramID() {
        return programID;
    }

    /**
     * -1 for a name the program does not use; GL ignores uniform calls with -1.
     */
    public int getUniformID(String uniform) {
        return uniforms.computeIfAbsent(uniform, name -> GL20.glGetUniformLocation(programID, name));
    }
}
