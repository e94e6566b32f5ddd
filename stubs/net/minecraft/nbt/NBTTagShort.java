// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.nbt;

public class NBTTagShort extends NBTBase {
    private final short data;

    public NBTTagShort(short data) {
        this.data = data;
    }

    public short getShort() {
        return data;
    }

    @Override
    public String toString() {
        return data + "s";
    }
}
