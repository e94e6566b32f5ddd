// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.network;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.Packet;

public class NetHandlerPlayClient {
    /** The server's player list, filled by the host from its packets. */
    public final Map<UUID, NetworkPlayerInfo> playerInfoMap = new ConcurrentHashMap<>();

    public NetworkPlayerInfo getPlayerInfo(UUID uniqueId) {
        return playerInfoMap.get(uniqueId);
    }

    /** The packets the client sent, in order; the stand-in has no server to send them to. */
    public final List<Packet<?>> sent = new CopyOnWriteArrayList<>();

    public void addToSendQueue(Packet<?> packet) {
        sent.add(packet);
    }
}
