// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.potion;

import net.minecraft.util.ResourceLocation;

public class Potion {
    public static final Potion[] potionTypes = new Potion[32];
    public static final Potion moveSpeed = new Potion(1, new ResourceLocation("speed"), false, 8171462).setPotionName("potion.moveSpeed").setIconIndex(0, 0);
    /**
     * A plain Potion here; the game's instant health is a subclass whose isInstant gives true.
     */
    public static final Potion heal = new Potion(6, new ResourceLocation("instant_health"), false, 16262179).setPotionName("potion.heal");
    public static final Potion regeneration = new Potion(10, new ResourceLocation("regeneration"), false, 13458603).setPotionName("potion.regeneration").setIconIndex(7, 0);
    public static final Potion resistance = new Potion(11, new ResourceLocation("resistance"), false, 10044730).setPotionName("potion.resistance").setIconIndex(6, 1);
    public static final Potion weakness = new Potion(18, new ResourceLocation("weakness"), true, 4738376).setPotionName("potion.weakness").setIconIndex(5, 0);
    public static final Potion poison = new Potion(19, new ResourceLocation("poison"), true, 5149489).setPotionName("potion.poison").setIconIndex(6, 0);
    public static final Potion wither = new Potion(20, new ResourceLocation("wither"), true, 3484199).setPotionName("potion.wither").setIconIndex(1, 2);
    public static final Potion healthBoost = new Potion(21, new ResourceLocation("health_boost"), false, 16284963).setPotionName("potion.healthBoost").setIconIndex(2, 2);
    public static final Potion absorption = new Potion(22, new ResourceLocation("absorption"), false, 2445989).setPotionName("potion.absorption").setIconIndex(2, 2);

    public final int id;
    private String name = "";
    private int statusIconIndex = -1;

    /**
     * The location, bad-effect flag and colour are ignored here; the game keeps all three, for
     * isBadEffect, getLiquidColor and a lookup by location.
     */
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
