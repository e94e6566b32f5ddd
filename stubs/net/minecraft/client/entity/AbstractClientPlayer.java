// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class AbstractClientPlayer extends EntityPlayer {
    public AbstractClientPlayer(World worldIn, String name) {
        super(worldIn, name);
    }

    /** The stand-in has no tab list: every player counts as known. */
    public boolean hasPlayerInfo() {
        return true;
    }

    /** No skin server here, so no player has a cape of the game's own. */
    public ResourceLocation getLocationCape() {
        return null;
    }
}
