// Stand-in for Forge's RenderPlayerEvent (the host supplies the real one).
package net.minecraftforge.client.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Forge's extends PlayerEvent and carries the renderer; this stub extends Event, with no renderer.
 */
public class RenderPlayerEvent extends Event {
    public final EntityPlayer entityPlayer;
    public final float partialRenderTick;

    public RenderPlayerEvent(EntityPlayer player, float partialRenderTick) {
        this.entityPlayer = player;
        this.partialRenderTick = partialRenderTick;
    }

    @Cancelable
    public static class Pre extends RenderPlayerEvent {
        public Pre(EntityPlayer player, float partialRenderTick) {
            super(player, partialRenderTick);
        }
    }

    public static class Post extends RenderPlayerEvent {
        public Post(EntityPlayer player, float partialRenderTick) {
            super(player, partialRenderTick);
        }
    }
}
