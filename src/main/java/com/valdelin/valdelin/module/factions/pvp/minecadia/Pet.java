/*
 * Holds one pet's name, level and cooldown figures read from an item's display NBT. getPetData
 * takes name and level from the display Name and the cooldown range from the Lore line containing
 * "Cooldown". When put is true and no pet of that name is stored yet, it registers this object in
 * the shared Minecadia.pets map. Any exception while reading is swallowed, leaving the fields
 * partly filled. getName runs the same parse without registering.
 */
package com.valdelin.valdelin.module.factions.pvp.minecadia;

import com.valdelin.valdelin.module.factions.pvp.Minecadia;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class Pet {

    public String name;
    public int level;
    public int minCD;
    public int maxCD;
    public int difCD;
    public int levelCD;
    public Long cdEndMS = 0L;
    public ItemStack item;

    public void getPetData(ItemStack pet, boolean put) {
        try {
            NBTTagCompound base = (NBTTagCompound) pet.getTagCompound().getTag("display");
            getNameAndLevel(base.getTag("Name"));
            getCooldown(base.getTag("Lore"));
            this.item = pet;
            // An existing entry under the same name is kept, so a later item of that name does not
            // replace it or its cdEndMS.
            if (Minecadia.pets.containsKey(this.name)) return;
            if (put) Minecadia.pets.put(this.name, this);

        } catch (Throwable ignored) {}
    }

    private void getNameAndLevel(NBTBase tag) {
        // "Wolf [Level 12]" without colour codes splits into "Wolf" and "12]", and keeping only
        // digits gives level 12; text without " [Level " makes parts[1] throw, which getPetData
        // catches.
        String[] parts = tag.toString().replaceAll("\\u00A7[a-zA-Z0-9]", "").split(" \\[Level ");
        this.name = parts[0];
        this.level = Integer.parseInt(parts[1].replaceAll("[^0-9]", ""));
    }

    private void getCooldown(NBTBase tag) {
        // Every lore line containing "Cooldown" overwrites the cooldown fields, so the last such
        // line wins.
        for (int i = 0; i < tag.toString().split("[0-9]:").length; i++) {
            NBTTagList lore = (NBTTagList) tag;
            NBTBase data = lore.get(i);
            if (data.toString().contains("Cooldown")) {
                // "Cooldown: 2-3 minutes" becomes "Cooldown: 2 - 3 minutes" and splits into five
                // words, so split[1] is 2, split[3] is 3 and split[4] is the unit.
                String[] split = data.toString().replaceAll("\\u00A7[a-zA-Z0-9]", "").replaceFirst("([0-9]+)-([0-9]+)", "$1 - $2").split(" ");
                int min = Integer.parseInt(split[1]);
                int max = Integer.parseInt(split[3]);
                String type = split[4].replaceAll("[^a-zA-Z]", "");
                int difference;
                // Any unit other than exactly "seconds" is read as minutes.
                if (type.equals("seconds")) {
                    // seconds
                    difference = max - min;
                } else {
                    // minutes
                    min = min * 60;
                    max = max * 60;
                    difference = max - min;
                }
                this.minCD = min; // seconds
                this.maxCD = max;
                this.difCD = difference;
                // The cooldown moves through the range by level as a percentage. Example: 2 to 3
                // minutes at level 50 gives 120 + 60 * 0.5 = 150 s, so cdEndMS is now + 150000.
                this.cdEndMS = System.currentTimeMillis() + (long) ((this.minCD + ((this.difCD / 100D) * this.level)) * 1000); // in MS
                // levelCD truncates while cdEndMS keeps the fraction: a 45 s range at level 3
                // gives 121.35 s, so levelCD is 121 but cdEndMS is now + 121350.
                this.levelCD = (int) (this.minCD + ((this.difCD / 100D) * this.level));
            }
        }
    }

    public String getName(ItemStack item) {
        // put is false, so nothing is stored; if parsing fails before the name is read, the name
        // stays null.
        getPetData(item, false);
        return this.name;
    }

    /**
     * Stands for a 2 to 3 minute pet at level 10. levelCD is left unset here.
     */
    public Pet fakePet(Item item) {
        this.name = "Fake Pet";
        this.level = 10;
        this.minCD = 120;
        this.maxCD = 180;
        this.difCD = 60;
        this.cdEndMS = 0L;
        this.item = new ItemStack(item);
        return this;
    }

}
