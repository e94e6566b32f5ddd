package gui.type;

/**
 * Marker interface.
 */
public interface DontRenderHud {
}
