// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.network;

public class NetworkPlayerInfo {
    private int responseTime;

    public int getResponseTime() {
        return responseTime;
    }

    /** The host sets it from the server's player-list packets. */
    public void setResponseTime(int responseTime) {
        this.responseTime = responseTime;
    }
}
