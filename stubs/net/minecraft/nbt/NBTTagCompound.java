// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    /**
     * Insertion-ordered here, so getKeySet and toString list keys in the order they were set; the
     * game keeps a HashMap, whose order is not defined.
     */
    private final Map<String, NBTBase> tagMap = new LinkedHashMap<>();

    public void setTag(String key, NBTBase value) {
        tagMap.put(key, value);
    }

    public void setString(String key, String value) {
        tagMap.put(key, new NBTTagString(value));
    }

    public NBTBase getTag(String key) {
        return tagMap.get(key);
    }

    public String getString(String key) {
        NBTBase tag = tagMap.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).getString() : "";
    }

    /** As the game writes a compound: {key:value,}. */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> entry : tagMap.entrySet()) {
            builder.append(entry.getKey()).append(':').append(entry.getValue()).append(',');
        }
        return builder.append('}').toString();
    }

    public java.util.Set<String> getKeySet() {
        return tagMap.keySet();
    }

    public short getShort(String key) {
        NBTBase tag = tagMap.get(key);
        return tag instanceof NBTTagShort ? ((NBTTagShort) tag).getShort() : 0;
    }

    public byte[] getByteArray(String key) {
        NBTBase tag = tagMap.get(key);
        return tag instanceof NBTTagByteArray ? ((NBTTagByteArray) tag).getByteArray() : new byte[0];
    }
}
