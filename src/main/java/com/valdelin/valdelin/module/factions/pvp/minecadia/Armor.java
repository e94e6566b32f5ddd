/*
 * Works out an armor set name from an item's lore list and display name. getArmorName fills the
 * lore-to-name table, strips colour codes and every character other than letters and spaces from
 * each lore line, and stores the first exact table match in the public name field. If name is
 * still one character or shorter, the first cleaned word of the display name is returned instead.
 * Because name lives on the instance, a later call on the same object returns an earlier match
 * even when no lore line matches.
 */
package com.valdelin.valdelin.module.factions.pvp.minecadia;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagList;

public class Armor {

    public String name = "";

    private final Object2ObjectOpenHashMap<String, String> armorLore = new Object2ObjectOpenHashMap();

    /**
     * Runs on every getArmorName call; put on an existing key only replaces its value, so the
     * table stays at ten entries.
     */
    private void setArmorLore() {
        this.armorLore.put("BARD SET BONUS", "&6&lBard");
        this.armorLore.put("An armor set for those who are truly", "&e&lFortune");
        this.armorLore.put("An armorset rewarded to only those", "&c&lK&e&lO&a&lT&d&lH");
        this.armorLore.put("An armorset that is used to", "&3&lLeviathan");
        this.armorLore.put("Have an eye of an eagle Become a", "&e&lMarksman");
        this.armorLore.put("Become enraged like a beast while wearing", "&b&lOrc");
        this.armorLore.put("One of the most deadly set for", "&c&lPirate");
        this.armorLore.put("ROGUE SET BONUS", "&8&lRogue");
        this.armorLore.put("An armorset for those who prefer", "&f&lRover");
        this.armorLore.put("Slither in slither out Its what a", "&a&lSerpent");
    }

    public String getArmorName(NBTBase tag, String displayName) {
        setArmorLore();

        // goes through the lore to find the set name
        for (int i = 0; i < tag.toString().split("[0-9]:").length; i++) {
            NBTTagList lore = (NBTTagList) tag;
            // replaces the color and other characters that break the system
            String data = lore.get(i).toString().replaceAll("\\u00A7[a-zA-Z0-9]", "").replaceAll("[^a-zA-Z ]", "");

            // loads the current set name into the class
            if (this.armorLore.containsKey(data)) {
                this.name = armorLore.get(data);
                break;
            }
        }

        if (this.name.length() > 1) {
            return this.name;
        }

        // Removes a colour code directly followed by » and a space, then keeps only letters,
        // digits, the section sign and spaces; "§6» §lBard Helmet" becomes "§lBard Helmet", and
        // the first word "§lBard" is returned.
        String itemName = displayName.replaceAll("\\u00A7[0-9a-z]\\u00BB ", "").replaceAll("[^a-zA-Z0-9\\u00A7 ]", "");

        if (itemName.contains(" ")) {
            itemName = itemName.split(" ")[0];
        }

        return itemName;
    }


}
