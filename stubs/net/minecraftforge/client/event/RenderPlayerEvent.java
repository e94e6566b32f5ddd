// Stand-in for Forge's RenderPlayerEvent (the host supplies the real one).
package net.minecraftforge.client.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class RenderPlayerEvent extends PlayerEvent {
    public final float partialRenderTick;

    public RenderPlayerEvent(EntityPlayer player, float partialRenderTick) {
        super(player);
        this.partialRenderTick = partialRenderTick;
    }

    /** Posted after a player's model is drawn. */
    public static class Post extends RenderPlayerEvent {
        public Post(EntityPlayer player, float partialRenderTick) {
            super(player, partialRenderTick);
        }
    }
}
