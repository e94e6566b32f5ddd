package com.valdelin.valdelin.handler;

import com.valdelin.valdelin.api.events.SocketMessageEvent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Holds the names of the selected group's members, as the server last sent them in answer to
 * getSelectedGroupMembers ({"members": [names]}).
 */
public final class GroupHandler extends Handler {
	private Set<String> members = Collections.emptySet();

	@SubscribeEvent
	public void onSocketMessage(SocketMessageEvent socketMessageEvent) {
		// The name is compared ignoring case.
		if (!"getSelectedGroupMembers".equalsIgnoreCase(socketMessageEvent.getName())) {
			return;
		}
		Set<String> names = new HashSet<>();
		socketMessageEvent.getValues().getAsJsonArray("members").forEach(name -> names.add(name.getAsString()));
		// The set is replaced whole, not merged, so a name left out of the latest answer stops
		// being a member. It is filled completely before the swap.
		members = names;
	}

	/**
	 * Whether the player of this name is in the selected group; false before the server answered.
	 */
	public static boolean isMember(String name) {
		GroupHandler groupHandler = getHandler(GroupHandler.class);
		return groupHandler != null && groupHandler.members.contains(name);
	}
}
