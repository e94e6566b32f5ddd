package com.valdelin.valdelin.handler;

import com.valdelin.valdelin.api.events.DanLineRenderEvent;

import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Constructing it runs the base constructor, which registers it in the handler table and on the
 * Forge event bus. Once a frame it collects the modules' lines and boxes and draws them.
 */
public final class CommonsHandler extends Handler {

	@SubscribeEvent
	public void onRenderWorldLast(RenderWorldLastEvent event) {
		DanLineRenderEvent lines = new DanLineRenderEvent(event.partialTicks);
		MinecraftForge.EVENT_BUS.post(lines);
		lines.render();
	}
}
