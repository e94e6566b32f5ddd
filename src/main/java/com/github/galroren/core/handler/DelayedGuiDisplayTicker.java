/*
 * Shows a GUI screen after a given number of client tick events, then removes itself from the
 * Forge event bus. create is the only way to build one, and it registers the ticker immediately.
 */
package com.github.galroren.core.handler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class DelayedGuiDisplayTicker
{
    private final GuiScreen guiScreen; // gui screen to display
    private int ticks;

    private DelayedGuiDisplayTicker(final GuiScreen guiScreen, final int delay)
    {
        this.guiScreen = guiScreen;
        this.ticks = delay;
    }

    @SubscribeEvent
    public void onClientTick(final TickEvent.ClientTickEvent event)
    {
        // Counts every ClientTickEvent, and both its start and end phases arrive here; a delay of
        // 0 opens the screen on the first event, a delay of 2 on the third.
        this.ticks--;
        if (this.ticks < 0)
        {
            Minecraft.getMinecraft().displayGuiScreen(this.guiScreen);
            MinecraftForge.EVENT_BUS.unregister(this); // we are done here
        }
    }

    public static void create(final GuiScreen guiScreen, final int delay)
    {
        MinecraftForge.EVENT_BUS.register(new DelayedGuiDisplayTicker(guiScreen, delay));
    }
}
