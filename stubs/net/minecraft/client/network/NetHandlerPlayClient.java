// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.network;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class NetHandlerPlayClient {
    /** The server's player list, filled by the host from its packets. */
    public final Map<UUID, NetworkPlayerInfo> playerInfoMap = new ConcurrentHashMap<>();

    public NetworkPlayerInfo getPlayerInfo(UUID uniqueId) {
        return playerInfoMap.get(uniqueId);
    }
}
