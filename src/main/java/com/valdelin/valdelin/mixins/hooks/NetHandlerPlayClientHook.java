package com.valdelin.valdelin.mixins.hooks;

import com.valdelin.valdelin.module.hud.TPS;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.play.server.S03PacketTimeUpdate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(NetHandlerPlayClient.class)
public class NetHandlerPlayClientHook {

    @Inject(at = @At("HEAD"), method = "handleTimeUpdate")
    public void tpsPatch(S03PacketTimeUpdate packetIn, CallbackInfo ci) {
        TPS.updateTps();
    }

}
