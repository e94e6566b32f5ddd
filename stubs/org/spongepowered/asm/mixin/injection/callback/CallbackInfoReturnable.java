// Stand-in for the Mixin library (the host loads the real one; nothing weaves here).
package org.spongepowered.asm.mixin.injection.callback;

/**
 * Lacks Mixin's getReturnValue and setReturnValue.
 */
public class CallbackInfoReturnable<R> extends CallbackInfo {
}
