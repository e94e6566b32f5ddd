/*
 * Adds per-player cosmetics to the client player class. An ActivePlayerCosmetics selection is
 * stored through setActivePlayerCosmetics, and each getter turns one of its keys into a texture or
 * tag through CosmeticManager's caches, keeping the result in a field of its own. Every getter
 * returns null while no selection is set or no manager is registered. Cloak data is only held and
 * handed back as it was set.
 */
package com.valdelin.valdelin.mixins.hooks;

import com.valdelin.valdelin.cosmetics.ActivePlayerCosmetics;
import com.valdelin.valdelin.cosmetics.CosmeticResource;
import com.valdelin.valdelin.cosmetics.cloak.CloakData;
import com.valdelin.valdelin.managers.CosmeticManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.mixins.interfaces.OrbitPlayer;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.util.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayerHook implements OrbitPlayer {
    /**
     * Holds the keys each getter looks up; while it is null every cosmetic getter returns null
     * before touching its counter.
     */
    @Unique ActivePlayerCosmetics cosmetics = null;
    @Unique ResourceLocation cloak = null;
    @Unique ResourceLocation wings = null;
    @Unique ResourceLocation headband = null;
    @Unique ResourceLocation ears = null;
    @Unique String tag = null;
    @Unique CloakData cloakData = null;

    /**
     * Per-getter call counters. A cached value is refreshed from the manager only on every
     * refreshEvery-th call, so up to 99 calls can return a stale or still-null value.
     */
    @Unique long wingsCalls = 0;
    @Unique long headbandCalls = 0;
    @Unique long earsCalls = 0;
    @Unique long tagCalls = 0;
    @Unique long cloakCalls = 0;

    /**
     * A static constant shared by all five counters, so every slot refreshes on the same schedule.
     */
    @Unique private static final @Final long refreshEvery = 100;

    /**
     * Gives this mixin access to the target's own cape lookup, which getCloak uses as its
     * fallback.
     */
    @Shadow public abstract ResourceLocation getLocationCape();

    /**
     * Looked up again on every call, and each getter calls it twice: once for the null check and
     * once for the cache.
     */
    @Unique
    private CosmeticManager getManager() {
        return Manager.getManager(CosmeticManager.class);
    }

    @Override
    public String getTag() {
        if (cosmetics == null) {
            return null;
        }
        if (getManager() == null) {
            return null;
        }
        // The counter starts at 0 and is incremented before the test, so the first lookup happens
        // on the 100th call, then the 200th, and so on.
        if (++tagCalls % refreshEvery == 0) {
            this.tag = getManager().getTagsCache().get(cosmetics.getTag());
        }

        return tag;
    }

    @Override
    public ResourceLocation getCloak() {
        if (cosmetics == null) {
            return null;
        }
        if (getManager() == null) {
            return null;
        }
        if (++cloakCalls % refreshEvery == 0) {
            // Whatever getResourceLocation returns replaces the cached cloak, even if that is
            // null.
            this.cloak = getManager().getCapesCache().get(cosmetics.getCape()).getResourceLocation();
        }
        // Until a custom cloak is resolved, the player's regular cape from the game is shown.
        if (cloak == null) {
            return getLocationCape();
        }
        return cloak;
    }

    @Override
    public ResourceLocation getWings() {
        if (cosmetics == null) {
            return null;
        }
        if (getManager() == null) {
            return null;
        }
        if (++wingsCalls % refreshEvery == 0) {
            this.wings = getManager().getWingsCache().get(cosmetics.getWings()).getResourceLocation();
        }

        return wings;
    }

    @Override
    public ResourceLocation getHeadband() {
        if (cosmetics == null) {
            return null;
        }
        if (getManager() == null) {
            return null;
        }
        if (++headbandCalls % refreshEvery == 0) {
            this.headband = getManager().getHeadbandsCache().get(cosmetics.getHeadband()).getResourceLocation();
        }

        return headband;
    }

    @Override
    public ResourceLocation getEars() {
        if (cosmetics == null) {
            return null;
        }
        if (getManager() == null) {
            return null;
        }
        if (++earsCalls % refreshEvery == 0) {
            this.ears = getManager().getEarsCache().get(cosmetics.getEars()).getResourceLocation();
        }

        return ears;
    }

    @Override
    public CloakData getCloakData() {
        // Unlike the other getters, this one does not check the selection or the manager.
        return cloakData;
    }

    @Override
    public void setActivePlayerCosmetics(ActivePlayerCosmetics cosmetics) {
        // The cached textures, tag and counters are not reset here, so the old values stay until
        // each getter's next refresh.
        this.cosmetics = cosmetics;
    }

    @Override
    public void setCloakData(CloakData data) {
        this.cloakData = data;
    }
}
