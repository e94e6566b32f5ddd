// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
    private final String name;

    public EntityPlayer(World worldIn, String name) {
        super(worldIn);
        this.name = name;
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
}
