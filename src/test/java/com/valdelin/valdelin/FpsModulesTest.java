/*
 * Runs the FPS modules from config files written before start: chunk queue, TNT/sand merging and
 * lighting. The chunk queue tests run ChunkRenderDispatcherHook on worker threads and control them
 * through the static RenderChunk.renderChunksUpdated, watching with join timeouts whether a worker
 * is held or let through. The TNT/sand test uses a fresh world and ticks it once. The lighting
 * test saves and reads back the JSON file.
 */
package com.valdelin.valdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.proxy.ClientProxy;
import com.valdelin.valdelin.mixins.hooks.ChunkRenderDispatcherHook;
import com.valdelin.valdelin.module.fps.ChunkQueue;
import com.valdelin.valdelin.module.fps.FullBright;
import com.valdelin.valdelin.module.fps.TNTSand;
import com.valdelin.valdelin.util.LessArrayLists;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The FPS modules, set up through their config files and run as the start joins them. */
public class FpsModulesTest {
    private static final net.minecraft.client.Minecraft mc = ClientHarness.mc;

    @BeforeClass
    public static void startClient() throws Exception {
        FileUtils.deleteDirectory(new File("config"));
        // Allows 20 chunk updates, with 100 ms waits normally and 1 ms waits while a schematic is
        // loaded.
        ClientHarness.writeConfig("chunkqueue", "{\"enabled\": true, \"updateLimit\": {\"min\": 1, \"value\": 20, \"max\": 127}, \"waitTime\": {\"min\": 1, \"value\": 100, \"max\": 100}, \"waitTimeSchematic\": {\"min\": 1, \"value\": 1, \"max\": 50}}");
        // Caps primed TNT at 3.
        ClientHarness.writeConfig("tntsand", "{\"enabled\": true, \"mergeTnt\": true, \"limitTNT\": true, \"limitTNTAmount\": {\"min\": 1, \"value\": 3, \"max\": 3000}}");
        ClientHarness.writeConfig("fullbright", "{\"enabled\": true, \"light3\": true}");
        ClientHarness.start(true);
    }

    private static void clientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private static <T extends Entity> T spawn(T entity, double x, double y, double z) {
        entity.setPosition(x, y, z);
        mc.theWorld.spawnEntityInWorld(entity);
        return entity;
    }

    /** A chunk worker that asks the dispatcher for its next update; the hook runs at the head. */
    private static Thread chunkWorker() {
        // The hook can block, so it runs on its own thread where join timeouts can observe it; an
        // interrupt ends the thread quietly.
        Thread worker = new Thread(() -> {
            try {
                new ChunkRenderDispatcherHook().chunkQueue(new CallbackInfoReturnable<>());
            } catch (InterruptedException ignored) {
            }
        });
        worker.start();
        return worker;
    }

    @Test
    public void chunkQueueHoldsChunkUpdatesWhileTooManyRan() throws Exception {
        assertTrue(ClientHarness.modules().getModule(ChunkQueue.class).isEnabled());
        // 21 is one over the updateLimit of 20, so the worker is held.
        RenderChunk.renderChunksUpdated = 21;
        Thread worker = chunkWorker();
        // join returns after 300 ms with the worker still alive, which shows it is waiting.
        worker.join(300);
        assertTrue(worker.isAlive());
        RenderChunk.renderChunksUpdated = 20; // the host resets the count every second
        worker.join(300);
        // At 20 the count is no longer over the limit, so the worker finishes within 300 ms.
        assertFalse(worker.isAlive());

        ClientHarness.modules().getModule(ChunkQueue.class).setEnabled(false);
        RenderChunk.renderChunksUpdated = 500;
        long start = System.currentTimeMillis();
        // When disabled, the hook returns at once on the test thread, even with a count of 500.
        new ChunkRenderDispatcherHook().chunkQueue(new CallbackInfoReturnable<>());
        assertTrue(System.currentTimeMillis() - start < 100);
        RenderChunk.renderChunksUpdated = 0;
    }

    @Test
    public void chunkQueueWithASchematicLoadedWaitsItsOwnTimeOrNotAtAll() throws Exception {
        ChunkQueue chunkQueue = ClientHarness.modules().getModule(ChunkQueue.class);
        chunkQueue.setEnabled(true);
        // A loaded schematic switches the hook to the waitTimeSchematic of 1 ms.
        ClientProxy.schematic = new SchematicWorld(1, 1, 1);
        // Held in waits of the schematic's 1 ms, not of the 100 ms otherwise
        RenderChunk.renderChunksUpdated = 21;
        long start = System.currentTimeMillis();
        Thread worker = chunkWorker();
        // Still held after 20 ms while the count is 21.
        Thread.sleep(20);
        assertTrue(worker.isAlive());
        RenderChunk.renderChunksUpdated = 20;
        worker.join(1000);
        // Total time under 80 ms; a single 100 ms wait would already exceed it.
        assertTrue(System.currentTimeMillis() - start < 80);

        // Disable With Schematic Loaded: nothing is held
        chunkQueue.disableWithSchem = true;
        RenderChunk.renderChunksUpdated = 500;
        worker = chunkWorker();
        worker.join(300);
        // With disableWithSchem set, even a count of 500 holds nothing.
        assertFalse(worker.isAlive());
        chunkQueue.disableWithSchem = false;
        // These statics outlive the test and would hold the other test's workers.
        ClientProxy.schematic = null;
        RenderChunk.renderChunksUpdated = 0;
    }

    @Test
    public void cannoningFpsMergesTntAndSandSharingABlockAndCapsPrimedTnt() {
        TNTSand tntSand = ClientHarness.modules().getModule(TNTSand.class);
        assertTrue(tntSand.isEnabled());
        // A fresh world keeps entities from other tests out of the merge; the player is spawned
        // into it again.
        mc.theWorld = new World();
        mc.theWorld.spawnEntityInWorld(mc.thePlayer);
        // This TNT and the next fall in block 10, 70, -5, since -4.9 and -4.1 both lie in block
        // -5. The third TNT is in block 11, and both sand entities are in 10, 70, -5.
        EntityTNTPrimed tnt = spawn(new EntityTNTPrimed(mc.theWorld), 10.2, 70.5, -4.9);
        EntityTNTPrimed sameBlockTnt = spawn(new EntityTNTPrimed(mc.theWorld), 10.8, 70.1, -4.1);
        EntityTNTPrimed nextBlockTnt = spawn(new EntityTNTPrimed(mc.theWorld), 11.2, 70.5, -4.9);
        EntityFallingBlock sand = spawn(new EntityFallingBlock(mc.theWorld), 10.5, 70.5, -4.5);
        EntityFallingBlock sameBlockSand = spawn(new EntityFallingBlock(mc.theWorld), 10.5, 70.9, -4.5);
        clientTick();
        List<Entity> all = Arrays.asList(tnt, sameBlockTnt, nextBlockTnt, sand, sameBlockSand);
        boolean[] dead = new boolean[all.size()];
        for (int i = 0; i < dead.length; i++) {
            dead[i] = all.get(i).isDead;
        }
        // The second entity of each kind in the shared block is marked dead; the TNT one block
        // over survives.
        assertTrue(Arrays.equals(new boolean[] {false, true, false, false, true}, dead));
        // With merging on, nothing is listed for hiding.
        assertTrue(TNTSand.avoidRender.isEmpty());

        // Three primed TNT were counted at the end of the tick: the cap of 3 keeps a fourth out
        assertEquals(3, LessArrayLists.currentTnT.size());
        EntityTNTPrimed refused = spawn(new EntityTNTPrimed(mc.theWorld), 0, 70, 0);
        EntityFallingBlock moreSand = spawn(new EntityFallingBlock(mc.theWorld), 0, 70, 0);
        // The fourth TNT is refused; falling sand is not limited.
        assertFalse(mc.theWorld.loadedEntityList.contains(refused));
        assertTrue(mc.theWorld.loadedEntityList.contains(moreSand));

        // Without merging, duplicates are only listed for hiding
        tntSand.mergeTnt = false;
        mc.theWorld.loadedEntityList.removeIf(entity -> entity.isDead); // as the world's own tick does
        // This sand lands in block 0, 70, 0 with moreSand, so one of them is listed in avoidRender
        // but not killed.
        spawn(new EntityFallingBlock(mc.theWorld), 0.5, 70, 0.5);
        clientTick();
        assertEquals(1, TNTSand.avoidRender.size());
        assertFalse(TNTSand.avoidRender.get(0).isDead);
    }

    @Test
    public void lightingSettingsLoadAndSave() throws Exception {
        FullBright lighting = ClientHarness.modules().getModule(FullBright.class);
        assertTrue(lighting.isEnabled() && lighting.light3 && !lighting.light4);
        lighting.light18 = true;
        lighting.save();
        // save writes fullbright.json under CONFIG; it is read with the default charset.
        String saved = new String(Files.readAllBytes(new File(ClientHarness.CONFIG, "fullbright.json").toPath()));
        // light4 was never set in the config, so it is saved as false next to the loaded light3
        // and the changed light18.
        assertTrue(saved, saved.contains("\"light3\": true") && saved.contains("\"light18\": true") && saved.contains("\"light4\": false"));
    }
}
