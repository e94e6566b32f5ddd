// Stand-in for Forge's Event (the host supplies the real one).
package net.minecraftforge.fml.common.eventhandler;

/**
 * Lacks Forge's event results (getResult, setResult, hasResult).
 */
public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new IllegalArgumentException("Attempted to cancel a non-cancelable event");
        }
        canceled = cancel;
    }
}
