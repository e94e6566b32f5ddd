package com.valdelin.valdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.cosmetics.CosmeticType;
import com.valdelin.valdelin.handler.GroupHandler;
import com.valdelin.valdelin.managers.CosmeticManager;
import com.valdelin.valdelin.managers.Manager;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import stub.server.StubServer;

/**
 * The socket link from the start: the server's greeting answered by GenericSocketHandler, the
 * selected group's members, and a cosmetic selected as the menu's cosmetics page does it.
 */
public class SocketLinkTest {

    @Test
    public void greetingIsAnsweredOnTicksAndGroupMembersAndSelectionsReachTheClient() throws Exception {
        StubServer server = ClientHarness.startWithServer();

        // Messages that arrived wait for the client tick
        Thread.sleep(300);
        // The greeting has arrived by now, but it is answered only on a client tick, so nothing
        // has been sent yet.
        assertFalse(sent(server).contains("groupGetAll"));
        ClientHarness.tickUntil(() -> sent(server).contains("clientInfo") && GroupHandler.isMember("Ally"));
        // Messages ending in "Cosmetics" are left out. The rest must come in exactly this order,
        // once each.
        List<String> answers = sent(server).stream().filter(name -> !name.endsWith("Cosmetics")).collect(Collectors.toList());
        assertEquals(Arrays.asList("groupGetAll", "getSelectedGroup", "getSelectedTags", "getSelectedGroupMembers", "clientInfo"), answers);
        JsonObject info = values(server, "clientInfo");
        assertEquals("Player", info.get("name").getAsString());
        // clientInfo carries the UUID of the harness player.
        assertEquals(ClientHarness.mc.thePlayer.getUniqueID().toString(), info.get("uuid").getAsString());

        // The selected group's members, as FactionDisplay and QuickDisplay ask for them
        assertTrue(GroupHandler.isMember("Player"));
        assertFalse(GroupHandler.isMember("Builder"));

        // Selecting a cosmetic: the server stores it and sends the player's cosmetics back
        JsonObject select = new JsonObject();
        select.addProperty("cosmeticType", CosmeticType.WINGS.name());
        select.addProperty("cosmeticID", "white_wings");
        // Sent over the socket the same way the cosmetics page sends it.
        OrbitAPI.get().getSocketHandler().send("selectCosmetic", select);
        CosmeticManager cosmetics = Manager.getManager(CosmeticManager.class);
        // The wings cache fills only when the server's reply has been handled on a tick.
        ClientHarness.tickUntil(() -> cosmetics.getWingsCache().containsKey("white_wings"));
        assertEquals("white_wings", values(server, "selectCosmetic").get("cosmeticID").getAsString());
    }

    private static List<String> sent(StubServer server) {
        return server.received.stream().map(message -> message.get("name").getAsString()).collect(Collectors.toList());
    }

    private static JsonObject values(StubServer server, String name) {
        // The first message with that name; get() throws if the server never received one.
        return server.received.stream().filter(message -> message.get("name").getAsString().equals(name)).findFirst().get().getAsJsonObject("values");
    }
}
