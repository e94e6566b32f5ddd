// Stand-in for Forge's DrawBlockHighlightEvent (the host supplies the real one).
package net.minecraftforge.client.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovingObjectPosition;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Posted each frame before the outline of the block the crosshair points at is drawn. */
@Cancelable
public class DrawBlockHighlightEvent extends Event {
    public final EntityPlayer player;
    public final MovingObjectPosition target;
    public final float partialTicks;

    public DrawBlockHighlightEvent(EntityPlayer player, MovingObjectPosition target, float partialTicks) {
        this.player = player;
        this.target = target;
        this.partialTicks = partialTicks;
    }
}
