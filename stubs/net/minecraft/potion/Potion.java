// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.potion;

import net.minecraft.util.ResourceLocation;

public class Potion {
    public static final Potion[] potionTypes = new Potion[32];
    public static final Potion moveSpeed = new Potion(1, new ResourceLocation("speed"), false, 8171462).setPotionName("potion.moveSpeed").setIconIndex(0, 0);

    public final int id;
    private String name = "";
    private int statusIconIndex = -1;

    protected Potion(int potionID, ResourceLocation location, boolean badEffect, int potionColor) {
        this.id = potionID;
        potionTypes[potionID] = this;
    }

    public Potion setPotionName(String nameIn) {
        this.name = nameIn;
        return this;
    }

    public String getName() {
        return name;
    }

    protected Potion setIconIndex(int x, int y) {
        this.statusIconIndex = x + y * 8;
        return this;
    }

    public boolean hasStatusIcon() {
        return statusIconIndex >= 0;
    }

    public int getStatusIconIndex() {
        return statusIconIndex;
    }

    public boolean shouldRender(PotionEffect effect) {
        return true;
    }

    /** "m:ss" of the ticks left, or "**:**" for an endless effect. */
    public static String getDurationString(PotionEffect effect) {
        if (effect.getIsPotionDurationMax()) {
            return "**:**";
        }
        int seconds = effect.getDuration() / 20;
        return seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
    }
}
