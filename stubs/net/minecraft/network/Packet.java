// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.network;

public interface Packet<T extends INetHandler> {
}
