/*
 * Posts chat details about a teammate when the local player's crosshair rests on them. renderEvent
 * runs after each player is rendered and compares both players' scoreboard team suffixes, or
 * checks GroupHandler membership. It calls cursorAnnounce when the crosshair hits that player or
 * the block at their head height. cursorAnnounce writes a header plus optional armor, health and
 * potion lines, then starts a shared five-second cooldown. Any exception thrown while resolving
 * teams or the cursor target is swallowed, so that player is skipped for that frame.
 */
package com.valdelin.valdelin.module.other.pvp;

import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.handler.GroupHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(fileName = "quickdisplay")
public class QuickDisplay extends OrbitModule implements AutoEventBus{

    @ConfigProperty(settingName = "Announce Armordata")
    public boolean armorData = true;

    @ConfigProperty(settingName = "Announce Health")
    public boolean health = true;

    @ConfigProperty(settingName = "Announce Potions")
    public boolean potions = true;

    /**
     * Time in milliseconds before which cursorAnnounce does nothing. All players share it, so
     * announcing one player blocks every other player for five seconds.
     */
    private transient long cooldown = 0L;

    public QuickDisplay() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/quick display.png"));
    }


    @SubscribeEvent
    public void renderEvent(final RenderPlayerEvent.Post event){

        try{
            Scoreboard scoreboard = Minecraft.getMinecraft().thePlayer.getWorldScoreboard();
            if (scoreboard != null){
                // Team names are split on "-" and the second part is compared; for example,
                // "f-red" gives "red". A player with no team makes getPlayersTeam return null, and
                // a name without "-" puts index 1 out of range. Both throw into the catch below.
                String eTeam = scoreboard.getPlayersTeam(event.entityPlayer.getName()).getTeamName().split("-")[1];
                String pTeam = scoreboard.getPlayersTeam(Minecraft.getMinecraft().thePlayer.getName()).getTeamName().split("-")[1];

                if(eTeam != null && pTeam != null && (eTeam.equals(pTeam) || groupContains(event.entityPlayer.getName())) ){

                    // objectMouseOver can be null, which also ends in the catch.
                    MovingObjectPosition movingobjectposition = Minecraft.getMinecraft().objectMouseOver;

                    // Flooring gives the block the player stands in, e.g. 12.7 becomes 12 and
                    // -3.4 becomes -4.
                    double x = Math.floor(event.entityPlayer.posX);

                    double y = Math.floor(event.entityPlayer.posY);

                    double z = Math.floor(event.entityPlayer.posZ);

                    scoreboard.getPlayersTeam(event.entityPlayer.getName());

                    // Matches a direct hit on the rendered player's entity.
                    if (movingobjectposition.entityHit == event.entityPlayer)
                        cursorAnnounce(event.entityPlayer.getName(), event);


                    // Matches when the targeted block's X and Z equal the player's floored
                    // position and its Y is one above the player's feet. An entity hit has no block.
                    if(movingobjectposition.getBlockPos() != null && movingobjectposition.getBlockPos().getX() == x &&
                            (movingobjectposition.getBlockPos().getY() - 1) == y &&
                            movingobjectposition.getBlockPos().getZ() == z) {
                        cursorAnnounce(event.entityPlayer.getName(), event);
                    }
                }
            }
        }catch(Exception e){
        }

    }

    /**
     * Returns at once while the cooldown runs. Otherwise it prints the header and each enabled
     * section in a fixed order, ends with an empty message and sets cooldown to now plus 5000 ms.
     */
    public void cursorAnnounce(String name, RenderPlayerEvent.Post event){
        if (cooldown > System.currentTimeMillis()){
            return;
        }

        Orbit.get().sendMessage("&7(&9ValdeLin&7) &f[QuickDisplay]:&7 Data for: &9" + name );
        if(armorData){
            getArmorData(event);
        }

        if(health){
            // Health is rounded up, for example 17.5 becomes 18.
            int health = MathHelper.ceiling_float_int(event.entityPlayer.getHealth());
            Orbit.get().sendMessage("&7(&9QuickDisplay&7) Health: &9" + health);
        }

        System.out.println(event.entityPlayer.getActivePotionEffects());
        // Wither, poison and weakness are reported as harmful effects, and regeneration, health
        // boost, absorption and resistance as helpful ones. Each active effect gets its own line.
        if(potions){
            if (event.entityPlayer.isPotionActive(Potion.wither))
                Orbit.get().sendMessage("&7(&9QuickDisplay&7) Effected by: &9wither");

            if (event.entityPlayer.isPotionActive(Potion.poison))
                Orbit.get().sendMessage("&7(&9QuickDisplay&7) Effected by: &9 poison");

            if (event.entityPlayer.isPotionActive(Potion.weakness))
                Orbit.get().sendMessage("&7(&9QuickDisplay&7) Effected by: &9weakness");


            if (event.entityPlayer.isPotionActive(Potion.regeneration))
                Orbit.get().sendMessage("&7(&9QuickDisplay&7) Boosted By: &9regeneration");

            if (event.entityPlayer.isPotionActive(Potion.healthBoost))
                Orbit.get().sendMessage("&7(&9QuickDisplay&7) Boosted By: &9healthboost");

            if (event.entityPlayer.isPotionActive(Potion.absorption))
                Orbit.get().sendMessage("&7(&9QuickDisplay&7) Boosted By: &9absorption");

            if (event.entityPlayer.isPotionActive(Potion.resistance))
                Orbit.get().sendMessage("&7(&9QuickDisplay&7) Boosted By: &9resistance");

        }
        Orbit.get().sendMessage("");
        cooldown = System.currentTimeMillis() + (5 * 1000);
    }

    /**
     * Sends one line per occupied armor slot, in array order. Hits left is max damage minus
     * current damage, for example 363 − 63 = 300.
     */
    public void getArmorData(RenderPlayerEvent.Post event){

        ItemStack[] items = event.entityPlayer.inventory.armorInventory;

        for (ItemStack item : items)
        {
            // Empty armor slots hold null
            if (item == null)
                continue;
            Orbit.get().sendMessage("&7(&9QuickDisplay&7) " +  item.getDisplayName() + ": &9" + (item.getMaxDamage() - item.getItemDamage()) + " Hits Left");
        }

    }

    /**
     * Lets a player count as a teammate without sharing the scoreboard team when GroupHandler
     * lists them.
     */
    public boolean groupContains(String name){
        return GroupHandler.isMember(name);
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return null;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Quick Display";
    }

    @Override
    public String getDescription() {
        return "If your cursor is on a faction player, it'll show their details in chat";
    }

    @Override
    public Object getDescriptor() {
        return "PVP";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }
}
