// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.entity;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.world.World;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.IChatComponent;

public class EntityPlayerSP extends AbstractClientPlayer {
    public EntityPlayerSP(World worldIn, String name) {
        super(worldIn, name);
    }

    /** The connection to the server the player plays on. */
    public final NetHandlerPlayClient sendQueue = new NetHandlerPlayClient();

    /** Chat lines and commands the player sent to the server. */
    public final List<String> sentMessages = new ArrayList<>();

    /**
     * Only recorded here; the game sends a chat packet instead.
     */
    public void sendChatMessage(String message) {
        sentMessages.add(message);
    }

    @Override
    public void addChatComponentMessage(IChatComponent chatComponent) {
        Minecraft.getMinecraft().ingameGUI.getChatGUI().printChatMessage(chatComponent);
    }
}
