package com.valdelin.valdelin.module.other.visual.pearl;

import com.valdelin.valdelin.util.OrbitVec3;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * The flight path of one thrown pearl. It listens to client ticks from construction and records the
 * pearl's position at the end of each tick until the pearl is dead or its world is gone, then stops
 * listening.
 */
public class PearlTrack {
    public final EntityThrowable pearl;
    public final List<OrbitVec3> positions = new ObjectArrayList<>();
    /**
     * Kept expireAfter ms ahead of the last recorded tick, so a track expires that long after the
     * pearl has landed.
     */
    public long expireTime;
    private final long expireAfter;

    public PearlTrack(EntityThrowable pearl, long expireAfter) {
        this.pearl = pearl;
        this.expireAfter = expireAfter;
        this.expireTime = System.currentTimeMillis() + expireAfter;
        // The first point is the throw position, so positions is never empty and the last-element
        // read in onClientTick always has an element.
        positions.add(new OrbitVec3(pearl.posX, pearl.posY, pearl.posZ));
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only END records, so each client tick adds at most one point, and that point is taken
        // after the tick has moved the pearl.
        if (event.phase != TickEvent.Phase.END) return;
        // A dead pearl or a changed world stops recording for good, and expireTime then stops
        // moving forward.
        if (pearl.isDead || Minecraft.getMinecraft().theWorld != pearl.worldObj) {
            MinecraftForge.EVENT_BUS.unregister(this);
            return;
        }
        OrbitVec3 position = new OrbitVec3(pearl.posX, pearl.posY, pearl.posZ);
        // A tick in which the pearl did not move adds no point.
        if (!position.equals(positions.get(positions.size() - 1))) positions.add(position);
        // This is refreshed even when no point was added, because the pearl is still alive.
        expireTime = System.currentTimeMillis() + expireAfter;
    }
}
