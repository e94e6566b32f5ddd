/*
 * Watches the local player every client tick and flashes an on-screen title when the helmet's
 * durability or the number of splash healing potions drops below its configured threshold.
 * onClientTick drives everything: it calls helmetDurabilityPercent and countPots and compares each
 * result with its IntSave threshold. It keeps the previous reading in armourlast or potslast, so
 * an alert fires on a change rather than on every tick. sendAlert shows the title and checks again
 * that the module is enabled. The two boolean settings only decide whether the alert is shown; the
 * stored readings update either way.
 */
package com.valdelin.valdelin.module.other.pvp;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemPotion;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@ModInfo(fileName = "alerts")
public class Alerts extends OrbitModule implements AutoEventBus {

    /**
     * Module settings
     */
    @ConfigProperty(settingName = "Low Helmet Alert")
    private boolean lowhelmet  = true;

    @ConfigProperty(settingName = "Helmet % to alert")
    public IntSave lowhelmetthreshold = new IntSave(1 , 33, 100);

    @ConfigProperty(settingName = "Low Pots Alert")
    private boolean lowpots = true;

    @ConfigProperty(settingName = "Amount of Pots to Alert")
    public IntSave lowpotsthreshold = new IntSave(1 , 10, 30);

    @ConfigProperty(settingName = "Skull Split Alert")
    public boolean skullsplit = false;


    /**
     * Module data
     */
    private transient int armourlast = 100;
    /**
     * Last pot count seen. Below the threshold an alert fires whenever the count differs from this
     * value, so each pot used while low shows a new remaining count. It starts at 35, so the first
     * low reading alerts unless it equals 35.
     */
    private transient int potslast = 35;

    public Alerts() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/alerts.png"));
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent e){

        if (isEnabled() == false){
            return;
        }

        // Do nothing if no player
        if (minecraft.thePlayer == null) {
            return;
        }

        // Fires once per drop below the threshold. For example, with threshold 33, armourlast 40
        // and a reading of 30, it alerts and stores 30. The next tick sees 30 below 33 and stays
        // silent until a reading at or above 33 resets armourlast.
        if ((helmetDurabilityPercent() < (lowhelmetthreshold.value.intValue()))){
            if (armourlast >= lowhelmetthreshold.value.intValue()){
                armourlast = helmetDurabilityPercent();
                if(lowhelmet)
                sendAlert("Helmet Is Low!");
            }
        }else{
            armourlast = helmetDurabilityPercent();
        }

        if((countPots() < this.lowpotsthreshold.value.intValue())){
            if (countPots() != potslast){
                potslast = countPots();
                if (lowpots)
                sendAlert("Pots Low","" + potslast + " pots remaining");
            }
        }else{
            potslast = countPots();
        }

    }

    /**
     * Adds up the stack sizes of splash potions that carry at least one effect whose name contains
     * "heal"; non-splash potions and potions without such an effect are skipped. For example, a
     * stack of 3 and a stack of 1 give 4. It reads thePlayer without checking it, so callers must
     * rule out a null player first.
     */
    public int countPots() {
        int potAmount = 0;
        for (ItemStack itemStack : minecraft.thePlayer.inventoryContainer.getInventory()) {
            if (itemStack != null && itemStack.getItem() instanceof ItemPotion) {

                ItemPotion potion = (ItemPotion) itemStack.getItem();
                int metaData = potion.getMetadata(itemStack);

                if (!ItemPotion.isSplash(metaData)) {
                    continue;
                }

                List<PotionEffect> effects = potion.getEffects(itemStack);
                if (effects.stream().noneMatch(potionEffect -> potionEffect.getEffectName().contains("heal"))) {
                    continue;
                }
                potAmount += itemStack.stackSize;
            }
        }
        return potAmount;
    }

    /**
     * Shows the title with an empty subtitle.
     */
    public void sendAlert(String title){
        sendAlert(title,"");
    }

    public void sendAlert(String title, String sub){
        // Nothing is shown while the module is disabled, even when the call comes from outside
        // onClientTick.
        if(isEnabled() == false){
            return;
        }

        Minecraft.getMinecraft().ingameGUI.displayTitle(title, sub, 1, 1, 1);
    }

    /**
     * Returns the remaining durability of armor slot 3, the helmet slot, as a truncated
     * percentage, or 100 when the slot is empty. For example, max damage 363 and damage 300 give
     * 63/363 = 0.1735, which becomes 17. A stack with max damage 0 gives 0.0/0.0 = NaN, which the
     * int cast turns into 0.
     */
    public int helmetDurabilityPercent(){
        int armour = 100;
        if(minecraft.thePlayer.getCurrentArmor(3) != null){
            double dec = (double)(minecraft.thePlayer.getCurrentArmor(3).getMaxDamage() - minecraft.thePlayer.getCurrentArmor(3).getItemDamage()) / (minecraft.thePlayer.getCurrentArmor(3).getMaxDamage());
            armour = (int) (dec * 100);
        }
        return armour;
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
        return "Alerts";
    }

    @Override
    public String getDescription() {
        return "Alerts that pop up on your screen when an event happens";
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
