// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
    private final String name;
    public InventoryPlayer inventory = new InventoryPlayer();
    public Container inventoryContainer = new Container(inventory);
    public PlayerCapabilities capabilities = new PlayerCapabilities();

    public EntityPlayer(World worldIn, String name) {
        super(worldIn);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ItemStack getHeldItem() {
        return inventory.getCurrentItem();
    }

    public Scoreboard getWorldScoreboard() {
        return worldObj.getScoreboard();
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    public ItemStack getCurrentArmor(int slot) {
        return inventory.armorInventory[slot];
    }
}
