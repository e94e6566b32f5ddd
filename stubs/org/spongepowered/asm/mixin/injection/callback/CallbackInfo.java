// Stand-in for the Mixin library (the host loads the real one; nothing weaves here).
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private boolean cancelled;

    /** Stops the hooked method where a cancellable injection ran. */
    public void cancel() {
        // Mixin's throws for a non-cancellable injection; this never does.
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
