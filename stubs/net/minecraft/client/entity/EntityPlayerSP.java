// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public class EntityPlayerSP extends AbstractClientPlayer {
    public EntityPlayerSP(World worldIn, String name) {
        super(worldIn, name);
    }

    public void addChatComponentMessage(IChatComponent chatComponent) {
        Minecraft.getMinecraft().ingameGUI.getChatGUI().printChatMessage(chatComponent);
    }
}
