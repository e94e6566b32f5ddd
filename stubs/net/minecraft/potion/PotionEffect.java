// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.potion;

public class PotionEffect {
    private final int potionID;
    private final int duration;
    private final int amplifier;
    /**
     * Nothing in this stub sets it, so it stays false; the game sets it through
     * setPotionDurationMax.
     */
    private boolean isPotionDurationMax;

    public PotionEffect(int id, int effectDuration, int effectAmplifier) {
        this.potionID = id;
        this.duration = effectDuration;
        this.amplifier = effectAmplifier;
    }

    public int getPotionID() {
        return potionID;
    }

    /** Ticks left. */
    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean getIsPotionDurationMax() {
        return isPotionDurationMax;
    }

    public String getEffectName() {
        return Potion.potionTypes[potionID].getName();
    }

    @Override
    public String toString() {
        return getEffectName() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
