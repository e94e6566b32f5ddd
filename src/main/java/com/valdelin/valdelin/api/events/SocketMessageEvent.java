package com.valdelin.valdelin.api.events;

import com.google.gson.JsonObject;

import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * One message from the client's server: its name and its values. Posted on the client thread by
 * the SocketHandler.
 */
public class SocketMessageEvent extends Event {
	private final String name;
	private final JsonObject values;

	/**
	 * When built by SocketHandler, values is never null: missing or non-object values arrive as an
	 * empty object.
	 */
	public SocketMessageEvent(String name, JsonObject values) {
		this.name = name;
		this.values = values;
	}

	public String getName() {
		return name;
	}

	public JsonObject getValues() {
		return values;
	}
}
