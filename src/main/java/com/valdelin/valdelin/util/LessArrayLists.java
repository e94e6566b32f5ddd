package com.valdelin.valdelin.util;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Keeps a snapshot of primed TNT, rebuilt each client tick.
 */
public class LessArrayLists {
    public static ArrayList<EntityTNTPrimed> currentTnT = new ArrayList<>();

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        ArrayList<EntityTNTPrimed> tempTNT = new ArrayList<>();

        // With no player, the previous list is kept unchanged.
        if(Minecraft.getMinecraft().thePlayer == null){ return; }
        if(event.phase == TickEvent.Phase.END) {

            for (Entity ent : Minecraft.getMinecraft().theWorld.loadedEntityList) {
                if (ent instanceof EntityTNTPrimed) {
                    tempTNT.add((EntityTNTPrimed) ent);
                }
            }
            // Replaced, never mutated, so readers holding the old list see a stable copy. In the
            // START phase the list of the last END phase is kept.
            currentTnT = tempTNT;
        }
    }
}
