// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

public class EntityLivingBase extends Entity {
    private float health = 20.0F;
    public float renderYawOffset, prevRenderYawOffset;

    public EntityLivingBase(World worldIn) {
        super(worldIn);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public float rotationYawHead;
    private final Map<Integer, PotionEffect> activePotionsMap = new LinkedHashMap<>();

    public float getRotationYawHead() {
        return rotationYawHead;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return activePotionsMap.values();
    }

    public boolean isPotionActive(Potion potion) {
        return activePotionsMap.containsKey(potion.id);
    }

    public void addPotionEffect(PotionEffect effect) {
        // Here an effect replaces any effect with the same id, whereas the game combines the two
        // into one.
        activePotionsMap.put(effect.getPotionID(), effect);
    }
}
