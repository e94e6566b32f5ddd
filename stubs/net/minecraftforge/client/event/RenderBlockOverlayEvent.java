// Stand-in for Forge's RenderBlockOverlayEvent (the host supplies the real one).
package net.minecraftforge.client.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Posted before an overlay (fire, water, a block the camera is in) is drawn over the screen. */
@Cancelable
public class RenderBlockOverlayEvent extends Event {
    public enum OverlayType {
        FIRE, BLOCK, WATER
    }

    public final EntityPlayer player;
    public final float renderPartialTicks;
    public final OverlayType overlayType;
    public final BlockPos blockPos;

    public RenderBlockOverlayEvent(EntityPlayer player, float renderPartialTicks, OverlayType type, BlockPos blockPos) {
        this.player = player;
        this.renderPartialTicks = renderPartialTicks;
        this.overlayType = type;
        this.blockPos = blockPos;
    }
}
