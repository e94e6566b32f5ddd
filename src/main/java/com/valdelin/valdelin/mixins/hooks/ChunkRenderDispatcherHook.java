/*
 * Throttles chunk rebuilds. Before the dispatcher hands out its next chunk compile task, the
 * calling thread sleeps in a loop while ChunkQueue is enabled and the count of updated render
 * chunks is above the configured limit. The loop runs only while a world and a player exist.
 */
package com.valdelin.valdelin.mixins.hooks;

import com.github.galroren.schematica.proxy.ClientProxy;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.module.fps.ChunkQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.chunk.ChunkCompileTaskGenerator;
import net.minecraft.client.renderer.chunk.ChunkRenderDispatcher;
import net.minecraft.client.renderer.chunk.RenderChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChunkRenderDispatcher.class)
public class ChunkRenderDispatcherHook {

    @Inject(at = @At("HEAD"), method = "getNextChunkUpdate")
    public void chunkQueue(CallbackInfoReturnable<ChunkCompileTaskGenerator> cir) throws InterruptedException {

        try {
            // If the manager or a setting is missing, a NullPointerException is thrown inside the
            // try. It is printed and the update goes ahead without throttling.
            ChunkQueue chunkQueue = Manager.getManager(ModuleManager.class).getModule(ChunkQueue.class);
            Minecraft mc = Minecraft.getMinecraft();

            // The limit is narrowed to a byte, so values above 127 wrap negative. While a schematic
            // is loaded, updates are not held if so set, and otherwise held for its own wait time.
            while (mc.theWorld != null && mc.thePlayer != null && chunkQueue.isEnabled() && !(ClientProxy.schematic != null && chunkQueue.disableWithSchem)
                    && RenderChunk.renderChunksUpdated > chunkQueue.updateLimit.value.byteValue()) {
                // Each pass sleeps for the chosen wait time in milliseconds, for example 5 ms when
                // waitTime is 5. An InterruptedException leaves the method because it is declared
                // in the throws clause.
                Thread.sleep((ClientProxy.schematic != null ? chunkQueue.waitTimeSchematic : chunkQueue.waitTime).value.longValue());
            }
        }

        catch (NullPointerException err) {
            err.printStackTrace();
        }
    }

}
