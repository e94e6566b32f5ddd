/*
 * Finds primed TNT and falling blocks that share a block position with an earlier entity of the
 * same kind. At the end of each client tick it floors every loaded entity's position, packs it
 * into a long key, and adds each later entity whose key is already taken to the shared avoidRender
 * list. With mergeTnt on, those entities are set dead and the list is emptied. The tick start
 * phase and update() clear the key sets. A spawn handler separately cancels new primed TNT once a
 * tracked count reaches the configured limit.
 */
package com.valdelin.valdelin.module.fps;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.util.LessArrayLists;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.util.MathHelper;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@ModInfo(fileName = "tntsand")
public class TNTSand extends OrbitModule implements AutoEventBus {
    @ConfigProperty(settingName = "Hide TNT")
    public boolean hideTnt = false;

    @ConfigProperty(settingName = "Merge TNT, May effect Patchcrumbs Accuracy")
    public boolean mergeTnt = false;

    @ConfigProperty(settingName = "Flashing TNT")
    public boolean flashingTNT = false;

    @ConfigProperty(settingName = "Lighting Calls")
    public boolean lightingCalls = false;

    @ConfigProperty(settingName = "Minimal Explosions")
    public boolean minimalExplosions = false;

    @ConfigProperty(settingName = "Limit TNT")
    public boolean limitTNT = false;

    @ConfigProperty(settingName = "Limit TNT Amount")
    private IntSave limitTNTAmount = new IntSave(1, 10, 3000);

    public TNTSand() {
        instance = this;
    }

    public static transient TNTSand instance = null;

    @SubscribeEvent
    public void onEntitySpawn(EntityJoinWorldEvent event) {

        // Spawns are canceled only when both the module and the Limit TNT setting are on.
        if (!this.isEnabled()) return;
        if (!limitTNT) return;

        if (event.entity instanceof EntityTNTPrimed) {
            // The test is greater-or-equal. With the limit at 10 and ten entries in
            // LessArrayLists.currentTnT, the next primed TNT that tries to join is canceled; other
            // entity types always pass.
            if (LessArrayLists.currentTnT.size() >= this.limitTNTAmount.value.intValue())
                event.setCanceled(true);
        }
    }

    /**
     * Keys are packed block positions from MutableBlockPos.toLong. TNT and falling blocks use
     * separate sets, so one of each can share a block without either being marked.
     */
    private final transient Set<Long> tntPositions = new LongOpenHashSet();
    private final transient Set<Long> sandPositions = new LongOpenHashSet();

    /**
     * Entities that duplicate an earlier entity in the same block during this tick; the list is
     * rebuilt at the end of every client tick.
     */
    public static transient List<Entity> avoidRender = new ObjectArrayList<>();

    /**
     * One instance is reused for every entity, so the per-tick loop creates no position objects.
     */
    private final MutableBlockPos mutablePos = new MutableBlockPos();

    private static final class MutableBlockPos {
        /**
         * roundUpToPowerOfTwo(30000000) is 33554432, or 2^25. X and Z therefore get 26 bits each,
         * Y gets the remaining 12, Y_SHIFT is 26 and X_SHIFT is 38.
         */
        private static final int NUM_X_BITS = 1 + MathHelper.calculateLogBaseTwo(MathHelper.roundUpToPowerOfTwo(30000000));
        private static final int NUM_Z_BITS = NUM_X_BITS;
        private static final int NUM_Y_BITS = 64 - NUM_X_BITS - NUM_Z_BITS;
        private static final int Y_SHIFT = 0 + NUM_Z_BITS;
        private static final int X_SHIFT = Y_SHIFT + NUM_Y_BITS;
        private static final long X_MASK = (1L << NUM_X_BITS) - 1L;
        private static final long Y_MASK = (1L << NUM_Y_BITS) - 1L;
        private static final long Z_MASK = (1L << NUM_Z_BITS) - 1L;
        private double x;
        private double y;
        private double z;


        public MutableBlockPos(MutableBlockPos other) {
            this(other.x, other.y, other.z);
        }

        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }


        /**
         * Flooring gives the block coordinates, so entities anywhere inside one block share a
         * key, and -0.5 and 0.5 fall in the blocks -1 and 0. Masking keeps negative values within
         * their own field.
         */
        public long toLong() {
            // Example: (10.7, 64.2, -3.5) floors to (10, 64, -4), which gives 10<<38 | 64<<26 |
            // 67108860, where 67108860 is -4 masked to 26 bits. Because Y keeps only 12 bits,
            // heights that differ by 4096 share a key.
            return ((long) MathHelper.floor_double(this.getX()) & X_MASK) << X_SHIFT | ((long) MathHelper.floor_double(this.getY()) & Y_MASK) << Y_SHIFT | ((long) MathHelper.floor_double(this.getZ()) & Z_MASK);
        }

        public double getX() {
            return this.x;
        }

        public double getY() {
            return this.y;
        }

        public double getZ() {
            return this.z;
        }

        public MutableBlockPos set(double xIn, double yIn, double zIn) {
            this.x = xIn;
            this.y = yIn;
            this.z = zIn;
            return this;
        }

        public int hashCode() {
            return Objects.hash(x, y, z);
        }

        public boolean equals(Object obj) {
            return obj.getClass() == this.getClass() && this.hashCode() == obj.hashCode();
        }

        public MutableBlockPos getImmutable() {
            return new MutableBlockPos(this);
        }
    }


    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        // The key sets are cleared in the start phase and filled in the end phase, so each end
        // pass compares only entities from the same tick.
        if (e.phase == TickEvent.Phase.START) {
            tntPositions.clear();
            sandPositions.clear();
        } else {
            // This clear comes before the null check, so with no player or world the list is left
            // empty rather than holding last tick's entities.
            avoidRender.clear();

            if (minecraft.thePlayer == null || minecraft.theWorld == null) return;
            List<Entity> entities = minecraft.theWorld.getLoadedEntityList();

            //Use a mutable block position to avoid constant allocation of objects
            synchronized (mutablePos) {
                for (Entity entity : entities) {

                    mutablePos.set(entity.posX, entity.posY, entity.posZ);
                    long asLong = mutablePos.toLong();

                    if (entity instanceof EntityTNTPrimed) {

                        // The first TNT seen in a block claims its key, and each later TNT in that
                        // block is marked and skipped. The order of the loaded entity list
                        // therefore decides which one stays.
                        if (tntPositions.contains(asLong)) {
                            avoidRender.add(entity);
                            continue;
                        }

                        tntPositions.add(asLong);
                    } else if (entity instanceof EntityFallingBlock) {

                        if (sandPositions.contains(asLong)) {
                            avoidRender.add(entity);
                            continue;
                        }

                        sandPositions.add(asLong);
                    }
                }
                if (mergeTnt) {
                    // The predicate kills each marked entity and always returns true. Afterwards
                    // every marked TNT and falling block is dead and avoidRender is empty.
                    avoidRender.removeIf(duplicate -> {
                        duplicate.setDead();
                        return true;
                    });
                }
            }
        }
    }

    @Override
    public void update() {
        avoidRender.clear();
        sandPositions.clear();
        tntPositions.clear();
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return null;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Cannoning FPS";
    }

    @Override
    public String getDescription() {
        return "Settings to improve your fps and reduce lag from cannoning entities!";
    }

    @Override
    public Object getDescriptor() {
        return "FPS";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FPS;
    }
}
