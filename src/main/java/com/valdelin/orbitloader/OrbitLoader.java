package com.valdelin.orbitloader;

/**
 * Read once when the class loads; only a property value of "true", in any case, turns it on.
 */
public final class OrbitLoader {
    /**
     * True while running from a development workspace, where shaders and layouts are rebuilt
     * every frame; set by the system property orbit.dev.
     */
    public static boolean devEnvironment = Boolean.getBoolean("orbit.dev");
}
