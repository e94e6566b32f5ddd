// Stand-in for the schematic classes the tree imports but does not hold; plain, enough for the client to run.
package com.github.galroren.schematica.proxy;

import com.github.galroren.schematica.client.printer.SchematicPrinter;
import com.github.galroren.schematica.client.renderer.RenderSchematic;
import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.world.schematic.SchematicUtil;
import com.valdelin.valdelin.module.factions.raiding.Path;

import java.io.File;
import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

import net.minecraft.util.EnumFacing;

public class ClientProxy {
    /** The loaded schematic, or null. */
    public static volatile SchematicWorld schematic;
    public static EnumFacing axisRotation = EnumFacing.UP;

    /**
     * Reads the file into the loaded schematic, placed at the player (the given one, else the
     * client's), then refreshes the render and the printer; Path moves it onto its line if its
     * "Move On Schem Load" is set.
     */
    public boolean loadSchematic(EntityPlayer player, File directory, String filename) throws IOException {
        SchematicWorld world = SchematicUtil.readSchematicFromFile(new File(directory, filename));
        EntityPlayer placer = player != null ? player : Minecraft.getMinecraft().thePlayer;
        if (placer != null) {
            world.position.blockX = (int) Math.floor(placer.posX);
            world.position.blockY = (int) Math.floor(placer.posY);
            world.position.blockZ = (int) Math.floor(placer.posZ);
        }
        schematic = world;
        RenderSchematic.INSTANCE.refresh();
        SchematicPrinter.INSTANCE.refresh();
        Path path = Path.getInstance();
        if (path != null && path.isEnabled() && path.moveOnLoad) {
            path.moveSchem();
        }
        return true;
    }
}
