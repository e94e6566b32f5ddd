// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.potion;

public class Potion {
    public static final Potion[] potionTypes = new Potion[32];
    public static final Potion heal = new Potion(6, "potion.heal");
    public static final Potion regeneration = new Potion(10, "potion.regeneration");
    public static final Potion resistance = new Potion(11, "potion.resistance");
    public static final Potion weakness = new Potion(18, "potion.weakness");
    public static final Potion poison = new Potion(19, "potion.poison");
    public static final Potion wither = new Potion(20, "potion.wither");
    public static final Potion healthBoost = new Potion(21, "potion.healthBoost");
    public static final Potion absorption = new Potion(22, "potion.absorption");

    public final int id;
    private final String name;

    protected Potion(int id, String name) {
        this.id = id;
        this.name = name;
        potionTypes[id] = this;
    }

    public String getName() {
        return name;
    }
}
