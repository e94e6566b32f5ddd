// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// The effects come from the damage value: bits 0-3 pick the potion, bit 5 the level, bit 14 splash.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

public class ItemPotion extends Item {
    private static final Potion[] BY_META = {null, Potion.regeneration, null, null, Potion.poison, Potion.heal, null, null,
            Potion.weakness, null, null, null, null, null, null, null};

    public static boolean isSplash(int meta) {
        return (meta & 16384) != 0;
    }

    public List<PotionEffect> getEffects(ItemStack stack) {
        List<PotionEffect> effects = new ArrayList<>();
        Potion potion = BY_META[stack.getItemDamage() & 15];
        if (potion != null) {
            // Duration 1 here; the game works it out from the damage value.
            effects.add(new PotionEffect(potion.id, 1, (stack.getItemDamage() & 32) != 0 ? 1 : 0));
        }
        return effects;
    }
}
