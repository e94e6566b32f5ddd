/*
 * Fetches player cosmetics over the socket and applies them to player entities on the client. On
 * connect it requests the local player's cosmetics and the full catalogue. It also requests a
 * player's cosmetics when one joins the world with none cached, requests every loaded player's
 * every 100 ticks, and requests the catalogue every 600 ticks. A getPlayerCosmetics reply builds
 * an ActivePlayerCosmetics, fills the per-type caches and queues the result in toLoad. load()
 * attaches queued results to matching OrbitPlayer entities, or drops them after 30 seconds. A
 * getAllCosmetics reply fills the lists of available ids per type.
 */
package com.valdelin.valdelin.managers;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.api.events.SocketMessageEvent;
import com.valdelin.valdelin.cosmetics.ActivePlayerCosmetics;
import com.valdelin.valdelin.cosmetics.CosmeticResource;
import com.valdelin.valdelin.cosmetics.CosmeticType;
import com.valdelin.valdelin.mixins.interfaces.OrbitPlayer;

import dev.weltavio.util.Pair;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

public final class CosmeticManager extends Manager {
	/**
	 * Registers directly on the bus; the Manager base constructor still records the instance in
	 * the manager table.
	 */
	public CosmeticManager(){
		MinecraftForge.EVENT_BUS.register(this);
	}
	/**
	 * Latest cosmetics per player UUID string; onEntityJoinWorld uses it to skip repeat requests,
	 * and it is cleared on disconnect.
	 */
	private       final Map<String, ActivePlayerCosmetics>     activeCosmetics = new Object2ObjectOpenHashMap<>();
	/**
	 * Available cosmetic ids per type, taken from the last getAllCosmetics reply.
	 */
	private       final Map<CosmeticType, List<String>>        currentCosmetics = new Object2ObjectOpenHashMap<>();
	/**
	 * Resource and text caches are keyed by cosmetic id, filled at most once per id, and kept
	 * across disconnects.
	 */
	private final Map<String, CosmeticResource> capesCache = new Object2ObjectOpenHashMap<>();
	private final Map<String, CosmeticResource> headbandsCache = new Object2ObjectOpenHashMap<>();
	private final Map<String, String> tagsCache = new Object2ObjectOpenHashMap<>();
	private final Map<String, String> emotesCache = new Object2ObjectOpenHashMap<>();
	private final Map<String, CosmeticResource> wingsCache = new Object2ObjectOpenHashMap<>();
	private final Map<String, CosmeticResource> earsCache = new Object2ObjectOpenHashMap<>();


	@SubscribeEvent
	public void onClientDisconnection(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
		this.activeCosmetics.clear();
		this.currentCosmetics.clear();
	}

	@SubscribeEvent
	public void clientConnect(FMLNetworkEvent.ClientConnectedToServerEvent event) {
		this.requestActiveCosmetics(Minecraft.getMinecraft().getSession().getProfile().getId());
		this.requestAllCosmetics();
	}

	/**
	 * Counts START phases only, since the increment sits after the START check.
	 */
	private transient long ticks = 0;

	@SubscribeEvent
	public void tick(TickEvent.ClientTickEvent e) {
		// ClientTickEvent has only START and END, so this runs in START, before the counter is
		// incremented. load() then acts when the old count is even, i.e. every other tick.
		if(e.phase != TickEvent.Phase.END) {
			this.load();
		}
		if(e.phase != TickEvent.Phase.START) {
			return;
		}
		// With the count at 100, 200 and so on, each loaded player is requested. The 600 check is
		// nested, so the catalogue refresh also needs a world and player.
		if((this.ticks += 1) % 100 == 0 && Minecraft.getMinecraft().theWorld != null && Minecraft.getMinecraft().thePlayer != null) {
			for(Entity entity : Minecraft.getMinecraft().theWorld.loadedEntityList) {

				if (!(entity instanceof EntityPlayer)) {
					continue;
				}

				EntityPlayer player = (EntityPlayer) entity;

				this.getPlayerCosmetics(player.getUniqueID());
			}

			if (this.ticks % 600 == 0) {
				this.requestAllCosmetics();
			}
		}
	}

	void load() {
		if (this.ticks % 2 != 0) {
			return;
		}
		// Without a world or player, queued results are discarded instead of kept for later.
		if (Minecraft.getMinecraft().thePlayer == null || Minecraft.getMinecraft().theWorld == null) {
			toLoad.clear();
			return;
		}

		if (toLoad.isEmpty()) {
			return;
		}



		for (Entity entity : Minecraft.getMinecraft().theWorld.loadedEntityList) {
			if (!(entity instanceof AbstractClientPlayer)) {
				continue;
			}

			AbstractClientPlayer abstractClientPlayer = (AbstractClientPlayer) entity;

			String uuid = abstractClientPlayer.getUniqueID().toString();

			if (!toLoad.containsKey(uuid)) {
				continue;
			}

			// The cast requires each AbstractClientPlayer to also implement OrbitPlayer; otherwise
			// it throws ClassCastException.
			OrbitPlayer player = (OrbitPlayer) entity;

			player.setActivePlayerCosmetics(toLoad.get(uuid).second);

			toLoad.remove(uuid);
		}

		long now = System.currentTimeMillis();
		List<String> toRemove = new LinkedList<>();

		// Expired UUIDs are collected first and removed afterwards, avoiding modification during
		// iteration. An entry queued at time t with no matching entity is dropped once now exceeds
		// t + 30000.
		for (Map.Entry<String, Pair<Long, ActivePlayerCosmetics>> entry : toLoad.entrySet()) {

			if (now - entry.getValue().first > 30000L) {
				toRemove.add(entry.getKey());
			}
		}

		toRemove.forEach(toLoad::remove);

		toRemove.clear();
	}

	/**
	 * Sends the same request as requestActiveCosmetics, used for other players.
	 */
	private void getPlayerCosmetics(UUID id) {
		JsonObject values = new JsonObject();
		values.addProperty("uuid", id.toString());
		OrbitAPI.get().getSocketHandler().send("getPlayerCosmetics", values);
	}

	/**
	 * UUID string to (queue time in ms, cosmetics); a later reply for the same UUID replaces the
	 * pending entry and its time.
	 */
	private final Map<String, Pair<Long, ActivePlayerCosmetics>> toLoad = new Object2ObjectLinkedOpenHashMap<>();

	@SubscribeEvent
	public void onSocketMessage(SocketMessageEvent socketMessageEvent) {
		JsonObject jsonObject = socketMessageEvent.getValues();
		ActivePlayerCosmetics activePlayerCosmetics;
		// A getPlayerCosmetics reply must contain CLOAK, WINGS, NAMETAG, HEADBAND and uuid; Gson
		// returns null for a missing member, and getAsString on it throws NullPointerException.
		if (socketMessageEvent.getName().equalsIgnoreCase("getPlayerCosmetics")) {
			activePlayerCosmetics = new ActivePlayerCosmetics();
			activePlayerCosmetics.setCape(jsonObject.get(CosmeticType.CLOAK.name()).getAsString());
			activePlayerCosmetics.setWings(jsonObject.get(CosmeticType.WINGS.name()).getAsString());
			activePlayerCosmetics.setTag(jsonObject.get(CosmeticType.NAMETAG.name()).getAsString());
			activePlayerCosmetics.setHeadband(jsonObject.get(CosmeticType.HEADBAND.name()).getAsString());

			// EMOTE and EARS are optional, so they are read only when present.
			if(jsonObject.has(CosmeticType.EMOTE.name())) {
				activePlayerCosmetics.setEmotes(jsonObject.get(CosmeticType.EMOTE.name()).getAsString());
			}

			if (jsonObject.has(CosmeticType.EARS.name())) {
				activePlayerCosmetics.setEars(jsonObject.get(CosmeticType.EARS.name()).getAsString());
			}

			String uuid = jsonObject.get("uuid").getAsString();

			long now = System.currentTimeMillis();

			this.toLoad.put(uuid, Pair.of(now, activePlayerCosmetics));

			this.activeCosmetics.put(uuid, activePlayerCosmetics);

			// Each cache gets an id only if it is not cached yet and the matching _text or _url
			// member is present, so the first value seen for an id is kept.
			if (jsonObject.has("NAMETAG_text") && !tagsCache.containsKey(jsonObject.get("NAMETAG").getAsString())) {
				String id = jsonObject.get("NAMETAG").getAsString();
				this.tagsCache.put(id, jsonObject.get("NAMETAG_text").getAsString());
			}

			if (!capesCache.containsKey(jsonObject.get(CosmeticType.CLOAK.name()).getAsString()) && jsonObject.has("CLOAK_url")) {
				String id = jsonObject.get("CLOAK").getAsString();
				capesCache.put(id, new CosmeticResource(id, jsonObject.get("CLOAK_url").getAsString()));
			}
			if (!wingsCache.containsKey(jsonObject.get("WINGS").getAsString()) && jsonObject.has("WINGS_url")) {
				String id = jsonObject.get("WINGS").getAsString();
				wingsCache.put(id, new CosmeticResource(id, jsonObject.get("WINGS_url").getAsString()));
			}
			if (!headbandsCache.containsKey(jsonObject.get("HEADBAND").getAsString()) && jsonObject.has("HEADBAND_url")) {
				String id = jsonObject.get("HEADBAND").getAsString();
				headbandsCache.put(id, new CosmeticResource(id, jsonObject.get("HEADBAND_url").getAsString()));
			}

			if (jsonObject.has(CosmeticType.EARS.name()) && !earsCache.containsKey(jsonObject.get("EARS").getAsString()) && jsonObject.has("EARS_url")) {
				String id = jsonObject.get("EARS").getAsString();
				earsCache.put(id, new CosmeticResource(id, jsonObject.get("EARS_url").getAsString()));
			}

			if (jsonObject.has(CosmeticType.EMOTE.name()) && !emotesCache.containsKey(jsonObject.get("EMOTE").getAsString()) && jsonObject.has("EMOTE_text")) {
				String id = jsonObject.get("EMOTE").getAsString();
				emotesCache.put(id, jsonObject.get("EMOTE_text").getAsString());
			}

		} else if (socketMessageEvent.getName().equalsIgnoreCase("getAllCosmetics")) {
			// Each type present is parsed as a string list. A failed parse is printed and leaves
			// that type's previous list, as does a type missing from the reply.
			for (CosmeticType cosmeticType : CosmeticType.values()) {
				if (jsonObject.has(cosmeticType.name())) {
					try {
						List<String> list = OrbitAPI.get().getGson().fromJson(jsonObject.get(cosmeticType.name()), new TypeToken<List<String>>() {
						}.getType());
						currentCosmetics.put(cosmeticType, list);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * These getters return the live maps, so callers see later cache updates.
	 */
	public Map<String, CosmeticResource> getCapesCache() {
		return capesCache;
	}

	public Map<String, CosmeticResource> getHeadbandsCache() {
		return headbandsCache;
	}

	public Map<String, CosmeticResource> getWingsCache() {
		return wingsCache;
	}

	public Map<String, String> getTagsCache() {
		return tagsCache;
	}

	public Map<String, String> getEmotesCache() {
		return emotesCache;
	}

	public Map<String, CosmeticResource> getEarsCache() {
		return earsCache;
	}

	public void requestActiveCosmetics(UUID uuid) {
		JsonObject values = new JsonObject();
		values.addProperty("uuid", uuid.toString());
		OrbitAPI.get().getSocketHandler().send("getPlayerCosmetics", values);
	}

	public void requestAllCosmetics() {
		OrbitAPI.get().getSocketHandler().send("getAllCosmetics", new JsonObject());
	}

	/**
	 * The lock covers only reading the reference; the returned live map is used without it.
	 */
	public Map<CosmeticType, List<String>> getCurrentCosmetics() {
		synchronized (this.currentCosmetics) {
			return this.currentCosmetics;
		}
	}

	@SubscribeEvent
	public void onEntityJoinWorld(EntityJoinWorldEvent event) {
		if(!(event.entity instanceof EntityPlayer)) {
			return;
		}
		// A player whose cosmetics are already known triggers no request.
		if(this.activeCosmetics.containsKey(event.entity.getUniqueID().toString())) {
			return;
		}
		this.getPlayerCosmetics(event.entity.getUniqueID());
	}
}
