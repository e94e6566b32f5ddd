package com.valdelin.valdelin.module.factions.raiding;

import com.valdelin.valdelin.api.events.DanLineRenderEvent;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.module.util.BGRA;
import com.valdelin.valdelin.util.Box;
import com.valdelin.valdelin.util.ChunkUtil;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.inventory.ContainerDispenser;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Records the state of each dispenser whose container is open while the player looks at it, keyed
 * by packed block position, and outlines each one in one of three colors.
 */
@ModInfo(fileName = "dispensercheck")
public class DispenserCheck extends OrbitModule implements AutoEventBus {

    public DispenserCheck() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/dispenser checker.png"));
    }

    @ConfigProperty(
            settingName = "Good Color",
            settingCategory = ConfigProperty.OrbitSettingCategory.COLOR
    )
    private int goodColor = 0xFF00FF00;

    @ConfigProperty(
            settingName = "Bad Color",
            settingCategory = ConfigProperty.OrbitSettingCategory.COLOR
    )
    private int badColor = 0xFFFF0000;

    @ConfigProperty(
            settingName = "Empty Color",
            settingCategory = ConfigProperty.OrbitSettingCategory.COLOR
    )
    private int emptyColor = 0xFF0000FF;

    /**
     * Any update() call drops every recorded dispenser.
     */
    @Override
    public void update() {
        clear();
    }

    @Override
    public void onEnable(){
        super.onEnable();
        clear();
    }

    @Override
    public void onDisable(){
        super.onDisable();
        clear();
    }

    /**
     * Drops all recorded dispensers and their boxes. Called on update, enable and disable, and
     * whenever the world or player is gone.
     */
    private void clear(){
        dispensers.clear();
        good.clear();
        bad.clear();
        empty.clear();
    }

    /**
     * Keyed by BlockPos.toLong(). A dispenser checked again overwrites its earlier state rather
     * than adding a second box.
     */
    private final transient Map<Long, Check> dispensers = new Long2ObjectOpenHashMap<>();
    private final transient List<Box> good = new ObjectArrayList<>(), bad = new ObjectArrayList<>(), empty = new ObjectArrayList<>();

    private enum Check {
        GOOD, EMPTY, BAD
    }

    /**
     * Rebuilds the three box lists from dispensers, one unit cube per position. For example,
     * (10,64,-3) gives a box from (10,64,-3) to (11,65,-2).
     */
    private void cache(){
        good.clear();
        bad.clear();
        empty.clear();
        if(dispensers.isEmpty()) return;

        for (Map.Entry<Long, Check> kv : dispensers.entrySet()) {
            BlockPos pos = BlockPos.fromLong(kv.getKey());
            Check check = kv.getValue();

            // Anything that is neither GOOD nor BAD lands in empty.
            List<Box> list = (check == Check.GOOD ? good : (check == Check.BAD ? bad : empty));
            list.add(new Box(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1));
        }

    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent e){
        // This runs before the phase check, so a missing world or player clears state on every
        // tick event.
        if(minecraft.theWorld == null || minecraft.thePlayer == null) {
            clear();
            return;
        }

        if (e.phase != TickEvent.Phase.START) return;
        // Boxes are rebuilt before this tick's check, so a newly recorded dispenser is outlined
        // from the next tick on.
        cache();

        MovingObjectPosition mop = minecraft.objectMouseOver;
        if (mop != null && mop.typeOfHit == MovingObjectPosition.MovingObjectType.BLOCK) {
            BlockPos pos = mop.getBlockPos();
            Block block = ChunkUtil.getBlock(pos);
            int id = Block.getIdFromBlock(block);
            if (id == 23) {
                // Only records while a dispenser container is open. Looking at one without its
                // container open keeps its old state.
                if (!(minecraft.thePlayer.openContainer instanceof ContainerDispenser))
                    return;
                synchronized (minecraft.thePlayer.openContainer.getInventory()) {
                    boolean tnt = false;
                    boolean bad = false;
                    List<ItemStack> stacks = minecraft.thePlayer.openContainer.getInventory();
                    // Slots past the ninth are never read. The scan stops early once both flags
                    // are set, since the result can't change after that.
                    for (int i = 0; i < stacks.size() && i < 9; i++) {
                        ItemStack item = stacks.get(i);
                        // Null stacks and item id 0 count as empty slots.
                        if (item == null || item.getItem() == null || Item.getIdFromItem(item.getItem()) == 0)
                            continue;
                        int itemID = Item.getIdFromItem(item.getItem());
                        if (itemID == 46) {
                            tnt = true;
                        } else {
                            bad = true;
                        }
                        if (tnt && bad) break;
                    }

                    // Any item other than id 46 makes the dispenser BAD, even alongside 46. Only
                    // id-46 items give GOOD, and no items gives EMPTY.
                    Check check = (bad ? DispenserCheck.Check.BAD : (tnt ? DispenserCheck.Check.GOOD : DispenserCheck.Check.EMPTY));
                    dispensers.put(pos.toLong(), check);
                }
            }
        }
    }

    @SubscribeEvent
    public void render(DanLineRenderEvent e){
        if(dispensers.isEmpty()) return;

        e.addBoxOutlines(2f, renderHook, good, BGRA.getBGRA(goodColor));
        e.addBoxOutlines(2f, renderHook, bad, BGRA.getBGRA(badColor));
        e.addBoxOutlines(2f, renderHook, empty, BGRA.getBGRA(emptyColor));

    }

    /**
     * Depth testing is off during SETUP and back on for any other phase, so the outlines show
     * through blocks.
     */
    private final transient DanLineRenderEvent.RenderHook renderHook = (phase) -> {
        if (phase == DanLineRenderEvent.RenderHook.Phase.SETUP) {
            GlStateManager.disableDepth();
        } else {
            GlStateManager.enableDepth();
        }
    };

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
        return "Dispenser Check";
    }

    @Override
    public String getDescription() {
        return "Highlights dispensers that contain TNT";
    }

    @Override
    public Object getDescriptor() {
        return "RAIDING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FACTIONS;
    }
}
