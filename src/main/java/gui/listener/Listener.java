/*
 * Empty marker type extended by both mouse and key listeners.
 */
package gui.listener;

public interface Listener {

}
