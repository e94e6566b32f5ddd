// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// Reads and writes gzipped NBT in the game's binary format; tags of kinds the stand-in does not hold are skipped.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedStreamTools {
    /**
     * Unlike the game's method, this stub never closes the stream it reads from and sets no
     * nesting limit; the game closes it and throws once tags nest deeper than 512.
     */
    public static NBTTagCompound readCompressed(InputStream is) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(is)));
        if (in.readByte() != 10) {
            throw new IOException("Root tag must be a named compound tag");
        }
        in.readUTF();
        return (NBTTagCompound) read(10, in);
    }

    public static void writeCompressed(NBTTagCompound compound, OutputStream os) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(os))) {
            out.writeByte(10);
            out.writeUTF("");
            write(compound, out);
        }
    }

    private static NBTBase read(int id, DataInput in) throws IOException {
        switch (id) {
            case 1:
                in.readByte();
                return null;
            case 2:
                return new NBTTagShort(in.readShort());
            case 3:
                in.readInt();
                return null;
            case 4:
                in.readLong();
                return null;
            case 5:
                in.readFloat();
                return null;
            case 6:
                in.readDouble();
                return null;
            case 7:
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return new NBTTagByteArray(bytes);
            case 8:
                return new NBTTagString(in.readUTF());
            case 9:
                int type = in.readByte();
                NBTTagList list = new NBTTagList();
                for (int i = in.readInt(); i > 0; i--) {
                    NBTBase tag = read(type, in);
                    if (tag != null) {
                        list.appendTag(tag);
                    }
                }
                return list;
            case 10:
                NBTTagCompound compound = new NBTTagCompound();
                for (int type2 = in.readByte(); type2 != 0; type2 = in.readByte()) {
                    String key = in.readUTF();
                    NBTBase tag = read(type2, in);
                    if (tag != null) {
                        compound.setTag(key, tag);
                    }
                }
                return compound;
            case 11:
                in.skipBytes(in.readInt() * 4);
                return null;
            default:
                throw new IOException("Unknown NBT tag type " + id);
        }
    }

    private static int getId(NBTBase tag) {
        // Any tag of another kind gets id 10 (compound) here, while the game asks each tag for its
        // own id.
        return tag instanceof NBTTagShort ? 2 : tag instanceof NBTTagByteArray ? 7 : tag instanceof NBTTagString ? 8 : tag instanceof NBTTagList ? 9 : 10;
    }

    private static void write(NBTBase tag, DataOutput out) throws IOException {
        if (tag instanceof NBTTagShort) {
            out.writeShort(((NBTTagShort) tag).getShort());
        } else if (tag instanceof NBTTagByteArray) {
            byte[] bytes = ((NBTTagByteArray) tag).getByteArray();
            out.writeInt(bytes.length);
            out.write(bytes);
        } else if (tag instanceof NBTTagString) {
            out.writeUTF(((NBTTagString) tag).getString());
        } else if (tag instanceof NBTTagList) {
            NBTTagList list = (NBTTagList) tag;
            out.writeByte(list.tagCount() == 0 ? 0 : getId(list.get(0)));
            out.writeInt(list.tagCount());
            for (int i = 0; i < list.tagCount(); i++) {
                write(list.get(i), out);
            }
        } else {
            NBTTagCompound compound = (NBTTagCompound) tag;
            for (String key : compound.getKeySet()) {
                NBTBase value = compound.getTag(key);
                out.writeByte(getId(value));
                out.writeUTF(key);
                write(value, out);
            }
            out.writeByte(0);
        }
    }
}
