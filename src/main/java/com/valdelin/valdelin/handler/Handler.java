/*
 * Each new subclass instance registers on the Forge event bus and goes into a static table keyed
 * by its exact class, where a later instance replaces an earlier one.
 */
package com.valdelin.valdelin.handler;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import java.util.Map;

import net.minecraftforge.common.MinecraftForge;

public abstract class Handler {
	private static final Map<Class<? extends Handler>, Handler> handlers = new Object2ObjectLinkedOpenHashMap<>();

	public Handler() {
		Handler.handlers.put(this.getClass(), this);
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * Lookup is by exact runtime class, so passing a superclass or an unbuilt class returns null.
	 */
	public static <T extends Handler> T getHandler(Class<T> klass) {
		return (T) Handler.handlers.get(klass);
	}
}
