/*
 * Sends follow-up socket requests when certain named messages arrive, matching names
 * case-insensitively and ignoring a null name. "isVerified" requests all groups and the selected
 * group. "verify" requests the selected tags and group members. "rclnti" sends the client info.
 */
package com.valdelin.valdelin.handler;

import com.google.gson.JsonObject;
import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.api.events.SocketMessageEvent;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public final class GenericSocketHandler extends Handler {

	@SubscribeEvent
	public void onSocketMessage(SocketMessageEvent socketMessageEvent) {
		String string = socketMessageEvent.getName();
		socketMessageEvent.getValues();
		if (string == null) {
			return;
		}
		if (string.equalsIgnoreCase("isVerified")) {
			getSocketHandler().send("groupGetAll", new JsonObject());
			getSocketHandler().send("getSelectedGroup", new JsonObject());
		} else if (string.equalsIgnoreCase("verify")) {
			getSocketHandler().send("getSelectedTags", new JsonObject());
			getSocketHandler().send("getSelectedGroupMembers", new JsonObject());
		} else if (string.equalsIgnoreCase("rclnti")) {
			getSocketHandler().sendClientInfo();
		}
	}

	/**
	 * The socket handler is looked up through OrbitAPI on every call, not held in a field.
	 */
	SocketHandler getSocketHandler() {
		return OrbitAPI.get().getSocketHandler();
	}
}
