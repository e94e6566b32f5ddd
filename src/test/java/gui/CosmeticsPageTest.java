/*
 * Starts the client with the stub server and a window, posts a connect event and waits until the
 * player wears a nametag and the server has its clientInfo. It then opens the menu with Right
 * Shift, clicks the Cosmetics tab, the Tags icon and the MOON_TAG label, and waits for the new
 * tag. Finally it checks the exact selectCosmetic payload the server received.
 */
package gui;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.valdelin.valdelin.ClientHarness;
import com.valdelin.valdelin.cosmetics.CosmeticType;
import com.valdelin.valdelin.managers.CosmeticManager;
import com.valdelin.valdelin.managers.Manager;

import example.WovenPlayer;

import gui.components.LabelComponent;
import gui.components.PredicatedTexture;
import gui.components.Texture;
import gui.pages.EnumPage;

import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

import org.junit.Test;

import stub.server.StubServer;

/** The cosmetics tab: pick a type, click a cosmetic; the server stores it and the player wears it. */
public class CosmeticsPageTest {

    @Test
    public void selectingATagSendsItAndThePlayerWearsTheAnswer() throws Exception {
        StubServer server = ClientHarness.startWithServer();
        ClientHarness.openWindow();
        WovenPlayer player = (WovenPlayer) ClientHarness.mc.thePlayer;
        CosmeticManager cosmetics = Manager.getManager(CosmeticManager.class);
        MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientConnectedToServerEvent());
        // All three conditions must hold together; the tag is compared by its hundredth read, not
        // its first.
        ClientHarness.tickUntil(() -> cosmetics.getCurrentCosmetics().containsKey(CosmeticType.NAMETAG) && "*Star*".equals(hundredth(player::getTag))
                && server.received.stream().anyMatch(m -> m.get("name").getAsString().equals("clientInfo")));

        OrbitMenu menu = MenuHarness.rightShift();
        // The tab is the PredicatedTexture whose object is EnumPage.COSMETICS; button 0 is a left
        // click.
        MenuHarness.click(MenuHarness.shown(menu, PredicatedTexture.class).stream().filter(t -> t.object == EnumPage.COSMETICS).findFirst().get(), 0);
        // The enabled types' icons in declaration order: Cloaks, Tags, Headbands, Wings
        MenuHarness.click(MenuHarness.shown(menu, Texture.class).stream().filter(t -> CosmeticType.NAMETAG.icon.equals(t.resourceLocation)).collect(Collectors.toList()).get(1), 0);
        // Cosmetic labels on the page are wrapped in tab characters, so the match includes them.
        MenuHarness.click(MenuHarness.shown(menu, LabelComponent.class).stream().filter(l -> l.text.equals("\tMOON_TAG\t")).findFirst().get(), 0);

        // Ticks run until the hundredth read of the tag gives the selected cosmetic's text.
        ClientHarness.tickUntil(() -> "(Moon)".equals(hundredth(player::getTag)));
        JsonObject select = server.received.stream().filter(m -> m.get("name").getAsString().equals("selectCosmetic")).findFirst().get().getAsJsonObject("values");
        // A string comparison, so both the values and the property order (type, then ID) must
        // match.
        assertEquals("{\"cosmeticType\":\"NAMETAG\",\"cosmeticID\":\"moon_tag\"}", select.toString());
    }

    /**
     * Calls the getter 99 times, discarding the results, and returns the hundredth result.
     */
    private static <T> T hundredth(Supplier<T> getter) {
        for (int i = 1; i < 100; i++) {
            getter.get();
        }
        return getter.get();
    }
}
