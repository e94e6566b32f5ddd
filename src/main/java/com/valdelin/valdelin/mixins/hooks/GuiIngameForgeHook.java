/*
 * After Forge's in-game GUI draws titles, the mod's HUD is rendered through HudManager as part of
 * the same overlay pass.
 */
package com.valdelin.valdelin.mixins.hooks;

import com.valdelin.valdelin.managers.HudManager;
import com.valdelin.valdelin.managers.Manager;

import net.minecraftforge.client.GuiIngameForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiIngameForge.class)
public class GuiIngameForgeHook {

    @Inject(
            at = @At(value = "TAIL"),
            method = "renderTitle", remap = false
    )
    public void renderHud(int width, int height, float partialTicks, CallbackInfo ci) {
        // Catching Throwable keeps any HUD failure, including a missing manager, from escaping
        // into the game's render call. The error is only printed.
        try {
            Manager.getManager(HudManager.class).render();
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

}
