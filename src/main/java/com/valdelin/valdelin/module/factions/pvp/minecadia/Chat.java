package com.valdelin.valdelin.module.factions.pvp.minecadia;

import com.valdelin.valdelin.module.factions.pvp.Minecadia;

import net.minecraft.client.Minecraft;

public class Chat {

    public void chatParse(String msg) {
        // Stripping punctuation leaves a double space where a separator stood, which the compared
        // strings below keep.
        msg = msg.replaceAll("\\u00A7[a-zA-Z0-9]", "").replaceAll("[^a-zA-Z0-9 ]", "");
        if (msg.equals("Enchants  You have enabled Soul Mode Your active Soul enchants will now start procing")) {
            Minecadia.soulStatus = true;
        } else if (msg.equals("Enchants  You have disabled Soul Mode Your active Soul enchants will no longer proc")) {
            Minecadia.soulStatus = false;
        }

        if (msg.equals("Pets  You cannot use pets in nonPvP regions")) {
            Pet pet = new Pet();
            String petName = pet.getName(Minecraft.getMinecraft().thePlayer.getHeldItem());
            // The held pet is dropped from the map only when its cooldown was just started.
            if (checkCD(Minecadia.pets.get(petName))) {
                Minecadia.pets.remove(petName);
            }
        }
    }

    /**
     * True when the remaining cooldown, rounded to 0.1 s, is within 1 s of the full levelCD.
     * Example: 125430 ms left gives 125.4, and with levelCD 126 the gap is 0.6, so true.
     */
    private boolean checkCD(Pet pet) {
        double currentCD = Math.round((pet.cdEndMS - System.currentTimeMillis()) / 1000D * 10D) / 10D;
        double maxCD = pet.levelCD;
        if (maxCD - currentCD > 1) {
            return false;
        }
        return true;
    }
}
