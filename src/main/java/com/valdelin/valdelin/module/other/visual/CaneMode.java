package com.valdelin.valdelin.module.other.visual;

import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.module.other.visual.cane.BreakBlock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.block.Block;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.event.DrawBlockHighlightEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Cane Mode module
 */
@ModInfo(
        fileName = "caneMode"
)
public class CaneMode extends OrbitModule implements AutoEventBus {

    /**
     * Sets the location of the cane mode icon
     */
    public CaneMode() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/cane mode.png"));
    }

    /**
     * Holds the sugar cane blocks the player has looked at since the last update(). It is
     * transient, so it is not saved with the config. In singleplayer the break event reads it on the
     * server thread while the render thread adds to it, so it is a thread-safe list.
     */
    private transient List<BreakBlock> blockData = new CopyOnWriteArrayList<>();

    @ConfigProperty(
            settingName = "Break Bottom Layer"
    )
    private boolean breakBottomLayer = false;

    @ConfigProperty(
            settingName = "Disable Cane Packet"
    )
    private boolean disableCanePacket = false;

    /**
     * Cancels breaking the bottom block of sugar cane (the one standing on dirt, grass or sand)
     */
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event){
        // When "Break Bottom Layer" is on, every break is allowed.
        if (!isEnabled() || breakBottomLayer) return;
        BlockPos loc = new BlockPos(event.pos.getX(), event.pos.getY(), event.pos.getZ());
        if(containsItem(loc)) {
            if (getBlockName(loc).toLowerCase().contains("sugar cane")) {
                String below = minecraft.thePlayer.worldObj.getBlockState(new BlockPos(event.pos.getX(), event.pos.getY()-1, event.pos.getZ())).getBlock().getLocalizedName().toLowerCase();
                if (below.contains("dirt") || below.contains("grass") || below.contains("sand")) {
                    Orbit.get().sendMessage("&7(&9ValdeLin&7) Can't break bottom of cane");
                    event.setCanceled(true);
                }
            }
            else {
                System.out.println(getBlockName(loc).toLowerCase());
            }
        }
        else {
            System.out.println("no data");
        }

    }

    /**
     * Records the sugar cane block the player is looking at
     */
    @SubscribeEvent
    public void onDrawBlockHighlight(DrawBlockHighlightEvent event) {
        if (!isEnabled()) return;
        float partialTicks = event.partialTicks;
        if (minecraft.objectMouseOver != null && minecraft.objectMouseOver.typeOfHit == MovingObjectPosition.MovingObjectType.BLOCK) {
            Vec3 eyes = minecraft.thePlayer.getPositionEyes(partialTicks);
            Vec3 look = minecraft.thePlayer.getLook(partialTicks);
            Vec3 rayEnd = eyes.addVector(look.xCoord * 6.0D, look.yCoord * 6.0D, look.zCoord * 6.0D);
            // The ray is cast again here rather than reusing objectMouseOver. That check only
            // confirms that some block is being targeted.
            MovingObjectPosition position = minecraft.theWorld.rayTraceBlocks(eyes, rayEnd, false, false, false);

            if (position != null && position.typeOfHit == MovingObjectPosition.MovingObjectType.BLOCK) {
                Block block = minecraft.thePlayer.worldObj.getBlockState(position.getBlockPos()).getBlock();
                if(block.getLocalizedName().toLowerCase().contains("sugar cane")) {
                    // This restores the list if it was ever null, for example after
                    // deserialisation skipped the transient field.
                    if (blockData == null) blockData = new CopyOnWriteArrayList<>();
                    BlockPos pos = new BlockPos(position.getBlockPos().getX(), position.getBlockPos().getY(), position.getBlockPos().getZ());
                    // Adding only absent positions keeps the list free of duplicates. Because the
                    // lookup is linear, that also keeps it short.
                    if (!containsItem(pos)) {
                        blockData.add(new BreakBlock(pos, block, block.getLocalizedName()));
                    }
                }
            }
        }

    }

    /**
     * Checks if the position is already in the blockData list
     *
     * @return true if a recorded block has this position
     */
    public boolean containsItem(BlockPos pos) {
        if (blockData != null) {
            for (BreakBlock recorded : blockData) {
                if (recorded.pos.equals(pos))
                    return true;
            }
        }
        return false;
    }

    /**
     * Gets block name
     *
     * @return blockName
     */
    public String getBlockName(BlockPos pos) {
        // A position that was never recorded gives "omg". onBlockBreak only calls this after
        // containsItem has returned true.
        for(BreakBlock recorded : blockData) {
            if(recorded.pos.equals(pos)) {
                return recorded.blockName;
            }
        }
        return "omg";
    }

    /**
     * The recorded blocks are cleared on every update, so a break only counts if the block was
     * looked at since then.
     */
    @Override
    public void update() {
        blockData.clear();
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
        return "Cane Mode";
    }

    @Override
    public String getDescription() {
        return "Eases your cane grinding experience";
    }

    @Override
    public Object getDescriptor() {
        return "VISUAL";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }
}
