// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.nbt;

public class NBTTagByteArray extends NBTBase {
    private final byte[] data;

    public NBTTagByteArray(byte[] data) {
        this.data = data;
    }

    public byte[] getByteArray() {
        return data;
    }

    @Override
    public String toString() {
        return "[" + data.length + " bytes]";
    }
}
