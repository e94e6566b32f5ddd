/*
 * Player that forwards every OrbitPlayer method to an AbstractClientPlayerHook it owns, so the
 * tag, cloak, wings, headband, ears and cloak data come from that hook, and cosmetics or cloak
 * data set on the player are passed to it. The hook in turn asks this player for its cape through
 * getLocationCape, which keeps the two objects tied together for the player's lifetime.
 */
package example;

import com.valdelin.valdelin.cosmetics.ActivePlayerCosmetics;
import com.valdelin.valdelin.cosmetics.cloak.CloakData;
import com.valdelin.valdelin.mixins.hooks.AbstractClientPlayerHook;
import com.valdelin.valdelin.mixins.interfaces.OrbitPlayer;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/**
 * Stands for the player class as the mixin weaves it: no weaving runs here, so this player hands
 * OrbitPlayer to the client's AbstractClientPlayerHook, whose shadowed getLocationCape is the
 * player's own.
 */
public class WovenPlayer extends EntityPlayerSP implements OrbitPlayer {
    /**
     * An anonymous subclass, so that the hook's getLocationCape answers with the outer player's
     * cape instead of the hook's own. The field is final, so one hook exists per player.
     */
    private final AbstractClientPlayerHook hook = new AbstractClientPlayerHook() {
        @Override
        public ResourceLocation getLocationCape() {
            return WovenPlayer.this.getLocationCape();
        }
    };

    public WovenPlayer(World worldIn, String name) {
        super(worldIn, name);
    }

    @Override
    public String getTag() {
        return hook.getTag();
    }

    @Override
    public ResourceLocation getCloak() {
        return hook.getCloak();
    }

    @Override
    public ResourceLocation getWings() {
        return hook.getWings();
    }

    @Override
    public ResourceLocation getHeadband() {
        return hook.getHeadband();
    }

    @Override
    public ResourceLocation getEars() {
        return hook.getEars();
    }

    @Override
    public CloakData getCloakData() {
        return hook.getCloakData();
    }

    /**
     * Setters only hand the value to the hook; the getters above read back whatever the hook then
     * returns.
     */
    @Override
    public void setActivePlayerCosmetics(ActivePlayerCosmetics activePlayerCosmetics) {
        hook.setActivePlayerCosmetics(activePlayerCosmetics);
    }

    @Override
    public void setCloakData(CloakData data) {
        hook.setCloakData(data);
    }
}
