/*
 * Hooks the start of two server packet handlers. Time-update packets drive the TPS module's
 * update, and explosion packets are recorded with CannonEntityManager.
 */
package com.valdelin.valdelin.mixins.hooks;

import com.valdelin.valdelin.managers.CannonEntityManager;
import com.valdelin.valdelin.module.hud.TPS;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.play.server.S03PacketTimeUpdate;
import net.minecraft.network.play.server.S27PacketExplosion;
import net.minecraft.util.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(NetHandlerPlayClient.class)
public class NetHandlerPlayClientHook {

    /**
     * Runs once for each time-update packet, before the game's own handling of it.
     */
    @Inject(at = @At("HEAD"), method = "handleTimeUpdate")
    public void tpsPatch(S03PacketTimeUpdate packetIn, CallbackInfo ci) {
        TPS.updateTps();
    }

    /**
     * Every explosion the server reports is kept for Explosion Boxes, with the time it came in.
     */
    @Inject(at = @At("HEAD"), method = "handleExplosion")
    public void explosionPatch(S27PacketExplosion packetIn, CallbackInfo ci) {
        // Explosions that arrive before the manager instance exists are not recorded.
        if (CannonEntityManager.instance != null) {
            // The key is the explosion centre from the packet, and the value is the wall-clock
            // time of arrival in milliseconds.
            CannonEntityManager.instance.explosionPositions.put(new Vec3(packetIn.getX(), packetIn.getY(), packetIn.getZ()), System.currentTimeMillis());
        }
    }

}
