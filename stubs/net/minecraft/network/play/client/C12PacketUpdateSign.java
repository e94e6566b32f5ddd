// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.network.play.client;

import net.minecraft.network.INetHandler;
import net.minecraft.network.Packet;
import net.minecraft.util.BlockPos;
import net.minecraft.util.IChatComponent;

public class C12PacketUpdateSign implements Packet<INetHandler> {
    private final BlockPos pos;
    private final IChatComponent[] lines;

    public C12PacketUpdateSign(BlockPos pos, IChatComponent[] lines) {
        this.pos = pos;
        this.lines = lines.clone();
    }

    public BlockPos getPosition() {
        return pos;
    }

    public IChatComponent[] getLines() {
        return lines;
    }
}
