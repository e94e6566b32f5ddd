/*
 * Copies a schematic sign's text onto the matching real sign. execute returns true only when both
 * positions hold signs, their text arrays differ under Arrays.equals, and sendPacket queues an
 * update carrying the schematic text. Identical text, a non-sign at either position, or no
 * connection gives false.
 */
package com.github.galroren.schematica.client.printer.nbtsync;

import java.util.Arrays;

import net.minecraft.network.play.client.C12PacketUpdateSign;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.util.BlockPos;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public class NBTSyncSign extends NBTSync
{
    @Override
    public boolean execute(final World schematic, final BlockPos pos, final World world, final BlockPos realPos)
    {
        final TileEntity schematicTileEntity = schematic.getTileEntity(pos);
        final TileEntity worldTileEntity = world.getTileEntity(realPos);
        if (schematicTileEntity instanceof TileEntitySign && worldTileEntity instanceof TileEntitySign)
        {
            final IChatComponent[] schematicText = ((TileEntitySign) schematicTileEntity).signText;
            final IChatComponent[] worldText = ((TileEntitySign) worldTileEntity).signText;
            if (!Arrays.equals(schematicText, worldText))
            {
                return sendPacket(new C12PacketUpdateSign(realPos, schematicText));
            }
        }

        return false;
    }
}
