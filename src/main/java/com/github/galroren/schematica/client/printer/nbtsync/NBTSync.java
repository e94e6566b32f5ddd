/*
 * Base for printer steps that push a schematic block's extra data to the server. Subclasses
 * implement execute by comparing the schematic and world positions and then calling sendPacket.
 * sendPacket returns false and sends nothing when no client network handler exists; otherwise it
 * queues the packet and returns true.
 */
package com.github.galroren.schematica.client.printer.nbtsync;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.INetHandler;
import net.minecraft.network.Packet;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public abstract class NBTSync
{
    protected final Minecraft minecraft = Minecraft.getMinecraft();

    public abstract boolean execute(World schematic, BlockPos pos, World world, BlockPos realPos);

    public final <T extends INetHandler> boolean sendPacket(final Packet<T> packet)
    {
        final NetHandlerPlayClient netHandler = this.minecraft.getNetHandler();
        if (netHandler == null)
        {
            return false;
        }

        netHandler.addToSendQueue(packet);
        return true;
    }
}
