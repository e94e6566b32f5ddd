/*
 * Declares accessors for a player's tag, four cosmetic texture locations (cloak, wings, headband,
 * ears) and cloak data, plus setters for the active cosmetics and the cloak data.
 */
package com.valdelin.valdelin.mixins.interfaces;

import com.valdelin.valdelin.cosmetics.ActivePlayerCosmetics;
import com.valdelin.valdelin.cosmetics.cloak.CloakData;

import net.minecraft.util.ResourceLocation;

public interface OrbitPlayer {

    String getTag();

    ResourceLocation getCloak();

    ResourceLocation getWings();

    ResourceLocation getHeadband();

    ResourceLocation getEars();

    CloakData getCloakData();

    void setActivePlayerCosmetics(ActivePlayerCosmetics activePlayerCosmetics);

    void setCloakData(CloakData data);

}
