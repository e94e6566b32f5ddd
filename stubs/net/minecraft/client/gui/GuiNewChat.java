// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.gui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.util.IChatComponent;

public class GuiNewChat extends Gui {
    /** The chat lines shown, oldest first. */
    public final List<IChatComponent> lines = new CopyOnWriteArrayList<>();

    /**
     * No limit here; the game keeps 100 lines.
     */
    public void printChatMessage(IChatComponent component) {
        lines.add(component);
    }
}
