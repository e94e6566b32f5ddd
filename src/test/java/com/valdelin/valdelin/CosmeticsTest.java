/*
 * Drives the cosmetics path against a local test server. startWithServer points the client's
 * socket properties at the server and puts in a WovenPlayer, and the connect event comes before
 * the ticks that wait for the CosmeticManager caches to fill. The player getters are then called
 * in batches of a hundred so the hook's periodic refresh runs. Last, a RenderPlayerEvent.Pre draws
 * into the window's framebuffer, which redPixels reads back; this needs the GL context that
 * openWindow creates.
 */
package com.valdelin.valdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valdelin.valdelin.cosmetics.CosmeticType;
import com.valdelin.valdelin.managers.CosmeticManager;
import com.valdelin.valdelin.managers.Manager;

import example.WovenPlayer;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.function.Supplier;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Cosmetics from the start: the catalogue and the player's cosmetics from the server, their images
 * downloaded and registered as textures and applied through OrbitPlayer, and the wings drawn.
 */
public class CosmeticsTest {

    @Test
    public void cosmeticsAreAppliedToThePlayerAndWingsAreDrawn() throws Exception {
        ClientHarness.startWithServer();
        ClientHarness.openWindow();
        // The cast holds only because startWithServer replaced the player with a WovenPlayer.
        WovenPlayer player = (WovenPlayer) ClientHarness.mc.thePlayer;
        CosmeticManager cosmetics = Manager.getManager(CosmeticManager.class);
        MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientConnectedToServerEvent());

        // Both conditions are waited on because the player's list and the image cache fill
        // separately; tickUntil throws AssertionError after 10 s.
        ClientHarness.tickUntil(() -> cosmetics.getCurrentCosmetics().containsKey(CosmeticType.WINGS) && cosmetics.getWingsCache().containsKey("red_wings"));
        assertEquals(Arrays.asList("red_wings", "white_wings"), cosmetics.getCurrentCosmetics().get(CosmeticType.WINGS));
        // Ears and emotes are read under the names the server sends
        assertTrue(cosmetics.getEarsCache().containsKey("cat_ears"));
        assertEquals("o/", cosmetics.getEmotesCache().get("wave"));

        // The hook refreshes on every 100th call; the first refresh starts the download
        ClientHarness.tickUntil(() -> hundredth(player::getWings) != null && hundredth(player::getEars) != null);
        ResourceLocation wings = player.getWings();
        // 0xFFE02020 is the ARGB value of the first texel, and the same red that redPixels counts.
        assertEquals(0xFFE02020, ((DynamicTexture) ClientHarness.mc.getTextureManager().getTexture(wings)).getTextureData()[0]);
        assertEquals("*Star*", hundredth(player::getTag));

        // Drawn as the host renders the player: camera 3 blocks behind, a perspective projection
        player.setPosition(0, 64, 0);
        // With lastTickPosY equal to posY, any interpolation between the two stays at 64.
        player.lastTickPosY = 64;
        // This puts the viewer 1.25 above the feet at y 64 and 3 blocks out along z.
        ClientHarness.mc.getRenderManager().viewerPosY = 65.25;
        ClientHarness.mc.getRenderManager().viewerPosZ = 3;
        GL11.glViewport(0, 0, 854, 480);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        // The half-width 0.09 over the half-height 0.05 gives 1.8, close to 854/480 ≈ 1.78, so
        // pixels are not stretched.
        GL11.glFrustum(-0.09, 0.09, -0.05, 0.05, 0.1, 100);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glClearColor(0, 0, 0, 1);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        // A black clear leaves no matching pixels, so the later count comes only from the wings
        // draw.
        assertEquals(0, redPixels());
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, 1.0F));
        assertTrue(redPixels() > 500);
    }

    /**
     * Any 100 consecutive calls include one whose count is a multiple of 100, so a refresh happens
     * inside the batch wherever the hook's counter started.
     */
    private static <T> T hundredth(Supplier<T> getter) {
        for (int i = 1; i < 100; i++) {
            getter.get();
        }
        return getter.get();
    }

    private static int redPixels() {
        // At 4 bytes per RGBA pixel this is 854 × 480 × 4 = 1,639,680 bytes.
        ByteBuffer pixels = BufferUtils.createByteBuffer(854 * 480 * 4);
        GL11.glReadPixels(0, 0, 854, 480, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        int red = 0;
        // The loop steps one pixel at a time and ignores alpha; only an exact E0 20 20 match
        // counts.
        for (int i = 0; i < pixels.capacity(); i += 4) {
            if ((pixels.get(i) & 0xFF) == 0xE0 && (pixels.get(i + 1) & 0xFF) == 0x20 && (pixels.get(i + 2) & 0xFF) == 0x20) {
                red++;
            }
        }
        return red;
    }
}
