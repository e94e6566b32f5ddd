/*
 * Tracks primed TNT and falling-block entities on the client so the cannoning modules can draw
 * them. At the start of each client tick it first expires old entries from three public maps:
 * sightings by position, explosion times by position, and per-entity position trails. It then
 * scans the loaded entities and records new sightings and trail points. When the world or player
 * is missing, it empties all three maps instead. The constructor sets the static instance, so the
 * most recently built manager is the one other code reaches.
 */
package com.valdelin.valdelin.managers;

import com.google.common.collect.Lists;
import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.module.factions.cannoning.BreadCrumbs;
import com.valdelin.valdelin.module.factions.cannoning.ExplosionBox;
import com.valdelin.valdelin.util.OrbitVec3;
import com.valdelin.valdelin.util.WrappedInt;

import dev.weltavio.util.Pair;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public final class CannonEntityManager extends Manager {

	public CannonEntityManager() {
		this.register();
		instance = this;
	}

	/**
	 * Maps the Vec3 built from an entity's coordinates to entity ids, each paired with the time in
	 * ms it was first seen there and the entity itself.
	 */
	public final Map<Vec3, Map<Integer, Pair<Long, Entity>>> entityPositions  = new Object2ObjectLinkedOpenHashMap<>();
	/**
	 * Explosion time in ms per position; entries are written elsewhere and expire after the
	 * ExplosionBox timeout, which is in seconds.
	 */
	public final Map<Vec3, Long>                             explosionPositions       = new Object2ObjectLinkedOpenHashMap<>();
	/**
	 * Trail points per entity, keyed by a WrappedInt holding the entity id and an insertion time;
	 * that time decides expiry against the BreadCrumbs timeout.
	 */
	public final Map<WrappedInt, List<OrbitVec3>>            tntHistory               = new Object2ObjectLinkedOpenHashMap<>();
	public static CannonEntityManager instance;
	/**
	 * When null, sightings expire after 5000 ms.
	 */
	public static Supplier<Long> clearTimeSupplier = null;

	@SubscribeEvent
	public void tick(final TickEvent.ClientTickEvent e) {
		// This check runs in both tick phases, so leaving a world clears everything on the very
		// next tick.
		if (OrbitAPI.minecraft.theWorld == null || OrbitAPI.minecraft.thePlayer == null) {
			// Inner maps are emptied as well as dropped, so any reference to them held elsewhere
			// also sees them empty.
			for(Map<Integer, Pair<Long, Entity>> value : this.entityPositions.values()) {
				value.clear();
			}
			
			this.tntHistory.clear();
			this.entityPositions.clear();
			this.explosionPositions.clear();
			return;
		}

		// Expiry and scanning happen only once per tick, in the START phase.
		if (e.phase != TickEvent.Phase.START) {
			return;
		}

		final long clearTime = clearTimeSupplier == null ? 5000 : clearTimeSupplier.get();

		final long now = System.currentTimeMillis();

		List<Vec3> toRemove = Lists.newLinkedList();

		for(Map.Entry<Vec3, Map<Integer, Pair<Long, Entity>>> positionEntry : this.entityPositions.entrySet()) {
			Map<Integer, Pair<Long, Entity>> map = positionEntry.getValue();

			// Keys are gathered first and removed after the loop, because removing while iterating
			// the entry set would throw ConcurrentModificationException.
			List<Integer> removeIntFromMap = Lists.newLinkedList();

			for(Map.Entry<Integer, Pair<Long, Entity>> kv : map.entrySet()) {
				Pair<Long, Entity> entity = kv.getValue();
				// A sighting survives only while it is within clearTime, its entity is alive and
				// non-null, and ticksExisted is at most 90. For example, with clearTime 5000, a
				// sighting made 6000 ms ago is removed.
				if (now - entity.first <= clearTime && entity.second != null && !entity.second.isDead && entity.second.ticksExisted <= 90) {
					continue;
				}

				removeIntFromMap.add(kv.getKey());
			}

			this.removeFromMap(removeIntFromMap, map);

			// A position with no sightings left is dropped as a whole.
			if (map.isEmpty()) {
				toRemove.add(positionEntry.getKey());
			}
		}

		// removeFromMap empties toRemove, so the same list is reused below for explosion keys.
		this.removeFromMap(toRemove, this.entityPositions);

		for(Map.Entry<Vec3, Long> explosionEntry : this.explosionPositions.entrySet()) {
			Long time = explosionEntry.getValue();
			// A timeout of 3 drops explosions older than 3000 ms.
			if (now - time > ExplosionBox.getInstance().timeout.value * 1000L) {
				toRemove.add(explosionEntry.getKey());
			}
		}

		this.removeFromMap(toRemove, this.explosionPositions);

		List<WrappedInt> removeWrappedInt = Lists.newLinkedList();

		for(Map.Entry<WrappedInt, List<OrbitVec3>> intEntry : this.tntHistory.entrySet()) {
			if (now - intEntry.getKey().insertionTime > BreadCrumbs.getInstance().timeout.value * 1000L) {
				removeWrappedInt.add(intEntry.getKey());
			}
		}

		this.removeFromMap(removeWrappedInt, this.tntHistory);

		// Scanning runs after expiry, so this tick's sightings are never expired in the same tick.
		this.getEntities(OrbitAPI.minecraft.theWorld, now);
	}

	private void getEntities(final World world, final long now) {
		for (final Entity entity : world.loadedEntityList) {

           // Only primed TNT and falling blocks are tracked; every other entity is skipped.
           if (!(entity instanceof EntityTNTPrimed) && !(entity instanceof EntityFallingBlock)) {
				continue;
			}

           final int id = entity.getEntityId();
           final Vec3 position = new Vec3(entity.posX, entity.posY, entity.posZ);

           // Both computeIfAbsent calls keep an existing entry, so an entity resting at one
           // position keeps its first-seen time.
           this.entityPositions.computeIfAbsent(position, key -> new Object2ObjectLinkedOpenHashMap<>())
						   .computeIfAbsent(id, key -> Pair.of(now, entity));

			this.addBreadCrumbs(entity, now);
		}
	}

	/**
	 * Appends the entity's current position to its trail only while BreadCrumbs is enabled and the
	 * position differs from the trail's last point. With showTriangles, two corner points come
	 * first: the last point moved to the new y, then also to the new x. For example, a last point
	 * (0,10,0) and a new position (2,8,3) add (0,8,0), (2,8,0), (2,8,3).
	 */
	private void addBreadCrumbs(final Entity entity, final long time) {
		OrbitVec3 actualPos = new OrbitVec3(entity.posX, entity.posY, entity.posZ);
		// The id is copied onto the point, which equals() may use when comparing trail points.
		actualPos.uniqueID = entity.getEntityId();

		if (BreadCrumbs.getInstance().isEnabled()) {
			WrappedInt key = new WrappedInt(entity.getEntityId(), time);
			List<OrbitVec3> positions = this.tntHistory.get(key);

			if (positions != null) {
				if (!positions.get(positions.size() - 1).equals(actualPos)) {
					if (BreadCrumbs.getInstance().showTriangles) {
						OrbitVec3 last = (OrbitVec3) positions.toArray()[positions.toArray().length - 1];
						OrbitVec3 temp = new OrbitVec3(last);
						temp.y = entity.posY;
						positions.add(temp);
						temp = new OrbitVec3(temp);
						temp.x = entity.posX;
						positions.add(temp);
					}

					positions.add(actualPos);
				}
			} else {
				// A new trail starts with the current position as its only point.
				positions = new ObjectArrayList<>();
				positions.add(actualPos);
				this.tntHistory.put(key, positions);
			}
		}
	}

	/**
	 * Removes each queued element from the target, then leaves the queue empty for reuse; the Set
	 * and Map variants below work the same way.
	 */
	private <T> void removeFromList(Collection<T> queue, List<T> removeFrom) {
		queue.removeIf(object -> {
			removeFrom.remove(object);
			return true;
		});
		queue.clear();
	}

	private <T> void removeFromSet(Collection<T> queue, Set<T> removeFrom) {
		queue.removeIf(object -> {
			removeFrom.remove(object);
			return true;
		});
		queue.clear();
	}

	private <T> void removeFromMap(Collection<T> queue, Map<T, ?> removeFrom) {
		queue.removeIf(object -> {
			removeFrom.remove(object);
			return true;
		});
		queue.clear();
	}
}
