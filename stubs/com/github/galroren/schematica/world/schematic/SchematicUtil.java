// Stand-in for the schematic classes the tree imports but does not hold; plain, enough for the client to run.
// Reads .schematic files: gzipped NBT with Width, Height, Length (shorts), Blocks and Data (one byte per block).
package com.github.galroren.schematica.world.schematic;

import com.github.galroren.schematica.client.world.SchematicWorld;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.BlockPos;

public class SchematicUtil {
    public static final ItemStack DEFAULT_ICON = new ItemStack(Blocks.dirt, 1);

    public static NBTTagCompound readTagCompoundFromFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return CompressedStreamTools.readCompressed(in);
        }
    }

    /** The file's icon; the default one, as the file stores none. Throws if the file is not NBT. */
    public static ItemStack getIconFromFile(File file) {
        try {
            readTagCompoundFromFile(file);
        } catch (IOException e) {
            // A file that is not NBT throws here; Schematica logs the error and gives the default
            // icon.
            throw new UncheckedIOException(e);
        }
        return DEFAULT_ICON;
    }

    /** The schematic's size and blocks; its block at (x, y, z) is at index (y * length + z) * width + x. */
    public static SchematicWorld readSchematicFromFile(File file) throws IOException {
        NBTTagCompound tag = readTagCompoundFromFile(file);
        int width = tag.getShort("Width"), height = tag.getShort("Height"), length = tag.getShort("Length");
        byte[] blocks = tag.getByteArray("Blocks");
        byte[] data = tag.getByteArray("Data");
        SchematicWorld world = new SchematicWorld(width, height, length);
        for (int y = 0; y < height; y++) {
            for (int z = 0; z < length; z++) {
                for (int x = 0; x < width; x++) {
                    int index = (y * length + z) * width + x;
                    Block block = Block.getBlockById(blocks[index] & 0xFF);
                    if (block != Blocks.air) {
                        world.setBlockState(new BlockPos(x, y, z), block.getStateFromMeta(index < data.length ? data[index] & 0xF : 0));
                    }
                }
            }
        }
        return world;
    }
}
