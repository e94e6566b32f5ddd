// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.world.World;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IChatComponent;

public class EntityPlayer extends EntityLivingBase {
    private final String name;

    public EntityPlayer(World worldIn, String name) {
        super(worldIn);
        this.name = name;
        // An offline profile's id, as the game derives it from the name
        this.entityUniqueID = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean isSpectator() {
        return false;
    }

    public String getName() {
        return name;
    }

    public InventoryPlayer inventory = new InventoryPlayer();
    public Container inventoryContainer = new ContainerPlayer(inventory);

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    /** The container open on screen; the player's own when none is. */
    public Container openContainer = inventoryContainer;

    public ItemStack getHeldItem() {
        return inventory.getCurrentItem();
    }

    /** 0 boots, 1 leggings, 2 chestplate, 3 helmet. */
    public ItemStack getCurrentArmor(int slot) {
        return inventory.armorInventory[slot];
    }

    /** A chat line for this player only; the client's own player shows it in the chat. */
    public void addChatComponentMessage(IChatComponent chatComponent) {
    }
}
