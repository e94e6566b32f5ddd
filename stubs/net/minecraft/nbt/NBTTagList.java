// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> tagList = new ArrayList<>();

    /**
     * Accepts mixed types, while the game's list drops mismatched tags.
     */
    public void appendTag(NBTBase nbt) {
        tagList.add(nbt);
    }

    public NBTBase get(int idx) {
        return idx >= 0 && idx < tagList.size() ? tagList.get(idx) : new NBTTagCompound();
    }

    public int tagCount() {
        return tagList.size();
    }

    /** As the game writes a list: [0:"a",1:"b",]. */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < tagList.size(); i++) {
            builder.append(i).append(':').append(tagList.get(i)).append(',');
        }
        return builder.append(']').toString();
    }
}
