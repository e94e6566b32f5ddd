// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.network.play.server;

public class S03PacketTimeUpdate {
    private final long totalWorldTime;
    private final long worldTime;

    public S03PacketTimeUpdate(long totalWorldTime, long worldTime) {
        this.totalWorldTime = totalWorldTime;
        this.worldTime = worldTime;
    }
}
