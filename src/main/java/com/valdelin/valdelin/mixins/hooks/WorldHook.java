/*
 * Before World plays a sound, explosion sounds can be cancelled for each position through the
 * Raiding Sounds module.
 */
package com.valdelin.valdelin.mixins.hooks;

import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.module.factions.raiding.RaidingSounds;

import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(World.class)
public class WorldHook {

    /**
     * Explosions play "random.explode" through World.playSound; Raiding Sounds decides whether
     * one at x/z is heard.
     */
    @Inject(at = @At("HEAD"), method = "playSound", cancellable = true)
    public void explosionSound(double x, double y, double z, String soundName, float volume, float pitch, boolean distanceDelay, CallbackInfo ci) {
        // Any other sound, or a missing module manager, returns early and leaves playback
        // unchanged. Putting the constant first in equals also copes with a null soundName.
        if (!"random.explode".equals(soundName) || Manager.getManager(ModuleManager.class) == null) return;
        RaidingSounds raidingSounds = Manager.getManager(ModuleManager.class).getModule(RaidingSounds.class);
        // y is not passed, so the decision depends only on x and z. When the module is absent the
        // sound plays normally, and cancelling at HEAD skips the whole playSound call.
        if (raidingSounds != null && !raidingSounds.canPlayExplosion(x, z)) {
            ci.cancel();
        }
    }
}
