/*
 * Lets a raider mark two corners of a box with one keybind, then scan the box with another for the
 * best line to adjust along. findAdjustment orders and clamps the corners, and calc walks
 * candidate lines in the chosen direction on each Y level allowed by the Y Levels setting. Along
 * each line it reads blocks from loaded chunks and records a Shot where a solid run ends, and
 * calcPriority scores each Adjust from its shots and the nearby players. The top Adjust that has
 * shots goes into adjustPair, its position moved to the player's coordinate on the line axis, and
 * render outlines that block.
 */
package com.valdelin.valdelin.module.factions.raiding;

import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.events.DanLineRenderEvent;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.EnumSave;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.module.util.BGRA;
import com.valdelin.valdelin.util.Box;
import com.valdelin.valdelin.util.ChunkUtil;

import dev.weltavio.util.Pair;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.awt.Color;
import java.util.Comparator;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLiquid;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(fileName = "best_adjust_new")
public class BestAdjustModule extends OrbitModule implements AutoEventBus {

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return null;
    }

    @Override
    protected String[] setAliases() {
        return new String[]{"Adjust"};
    }

    public BestAdjustModule() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/best adjust.png"));
    }

    @Override
    public String getName() {
        return "Best Adjust";
    }

    @Override
    public String getDescription() {
        return "Finds the best coordinates to adjust";
    }

    @Override
    public Object getDescriptor() {
        return "RAIDING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FACTIONS;
    }

    @ConfigProperty(settingName = "Are you 1x1ing?")
    private boolean onebyone = true;
    @ConfigProperty(settingName = "Anti Patch")
    private boolean ap = true;

    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int color = Color.RED.getRGB();

    @ConfigProperty(settingName = "Direction")
    private EnumSave<String> direction = new EnumSave<>(new String[]{"North", "South", "East", "West"});
    @ConfigProperty(settingName = "Y Levels")
    private EnumSave<String> oddsevens = new EnumSave<>(new String[]{"Odds", "Evens", "All"});

    @ConfigProperty(settingName = "Faction Size")
    private IntSave facSize = new IntSave(1,5,25);

    @ConfigProperty(settingName = "Select Position")
    private KeyBindSave selectKeybind = new KeyBindSave();

    @ConfigProperty(settingName = "Find Adjust")
    private KeyBindSave findAdjust = new KeyBindSave();

    /**
     * Select Position sets position 1 and position 2 in turn, at the player's block; Find Adjust
     * then scans the box between them.
     */
    private transient boolean selectSecond = false;

    @SubscribeEvent
    public void onKeyBind(KeyBindManager.KeyBindEvent event) {
        // The two key checks are separate, so one key bound to both first sets a position and then
        // runs the scan.
        if (selectKeybind.keyBind == event.keyCode) {
            if (selectSecond) setPos2();
            else setPos1();
            // selectSecond still holds its old value here, so pos is the position just set; it
            // flips only after the message is sent.
            BlockPos pos = selectSecond ? pos2 : pos1;
            Orbit.get().sendMessage("&7(&9ValdeLin&7) Position " + (selectSecond ? 2 : 1) + " set to " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ());
            selectSecond = !selectSecond;
        }
        if (findAdjust.keyBind == event.keyCode) {
            findAdjustment();
        }
    }

    /**
     * Outlines the block of the best adjust found, in the Color setting.
     */
    @SubscribeEvent
    public void render(DanLineRenderEvent e) {
        // Nothing is drawn until a scan has chosen an adjust.
        if (adjustPair == null) return;
        final BlockPos pos = adjustPair.first.position;
        final List<Box> boxes = new ObjectArrayList<>();
        boxes.add(new Box(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1));
        e.addBoxOutlines(2F, phase -> {}, boxes, BGRA.getBGRA(color));
    }

    /**
     * Both start at the origin rather than null, and findAdjustment uses whatever they hold.
     */
    private transient BlockPos pos1 = new BlockPos(0,0,0);
    private transient BlockPos pos2 = new BlockPos(0,0,0);

    public BlockPos getPos1() {
        return this.pos1;
    }

    public BlockPos getPos2() {
        return this.pos2;
    }

    public void setPos1(int x, int y, int z) {
        this.pos1 = new BlockPos(x, y, z);
    }

    public void setPos2(int x, int y, int z) {
        this.pos2 = new BlockPos(x, y, z);
    }

    public void setPos1(BlockPos pos) {
        // Copying into a new immutable BlockPos keeps the stored corner fixed even if a passed
        // MutableBlockPos changes later.
        this.pos1 = new BlockPos(pos);
    }


    public void setPos2(BlockPos pos) {
        this.pos2 = new BlockPos(pos);
    }


    public void setPos1() {
        final EntityPlayer player = minecraft.thePlayer;
        // The block the player stands in: posX 3.7 gives 3, and posX -3.7 gives -4.
        this.pos1 = new BlockPos(MathHelper.floor_double(player.posX), MathHelper.floor_double(player.posY), MathHelper.floor_double(player.posZ));
    }

    public void setPos2() {
        final EntityPlayer player = minecraft.thePlayer;
        this.pos2 = new BlockPos(MathHelper.floor_double(player.posX), MathHelper.floor_double(player.posY), MathHelper.floor_double(player.posZ));
    }


    /**
     * The scan runs on the calling thread, and its result shows only through adjustPair; a box
     * that is too large or yields no shots produces no message.
     */
    public void findAdjustment() {
        if (this.pos1 == null) {
            minecraft.thePlayer.addChatComponentMessage(new ChatComponentText("please select position 1"));
        }
        if (this.pos2 == null) {
            minecraft.thePlayer.addChatComponentMessage(new ChatComponentText("please select position 2"));
        }

        if (this.pos1 == null || this.pos2 == null) return;

        // add is the unit step of each scan line: {0,1} steps along Z for directions containing
        // "th", {1,0} steps along X.
        int[] add = new int[2];
        final String directional = this.direction.getCurrent().toLowerCase();
        if (directional.contains("th")) {
            add[1] = 1;
        } else {
            add[0] = 1;
        }

        // startY is the higher corner and the scan runs downward; both are clamped to 1..254, so
        // corners at Y 0 and 300 give 254 down to 1.
        int startY = Math.max(this.pos1.getY(), this.pos2.getY());
        int endY = Math.min(this.pos1.getY(), this.pos2.getY());

        if (startY > 254) {
            startY = 254;
        } else if (startY < 1) {
            startY = 1;
        }

        if (endY < 1) {
            endY = 1;
        } else if (endY > 254) {
            endY = 254;
        }
        // X and Z go into start as minimums and into end as maximums, while Y goes in as top and
        // bottom.
        final int startZ = Math.min(this.pos1.getZ(), this.pos2.getZ());
        final int endZ = Math.max(this.pos1.getZ(), this.pos2.getZ());
        final int startX = Math.min(this.pos1.getX(), this.pos2.getX());
        final int endX = Math.max(this.pos1.getX(), this.pos2.getX());

        calc(add, new BlockPos(startX, startY, startZ), new BlockPos(endX, endY, endZ));
    }

    private void calc(final int[] add, final BlockPos start, final BlockPos end) {
        final String direction = this.direction.getCurrent().toLowerCase();
        final boolean inverse = direction.contains("north") || direction.contains("west");

        int y = start.getY();

        // Moves the first Y down by one when its parity does not match: Evens with start 71 gives
        // 70, Odds with start 70 gives 69; All leaves it.
        if (!oddsevens.getCurrent().contains("All")) {
            if (y % 2 == 0) {
                if (oddsevens.getCurrent().contains("O")) {
                    y--;
                }
            } else {
                if (!oddsevens.getCurrent().contains("O")) {
                    y--;
                }
            }
        }

        // With add[0] == 0 (stepping along Z) startXZ..endXZ spans X, the axis across which one
        // candidate line is placed per block; otherwise it spans Z.
        final int startXZ = add[0] == 0 ? Math.min(start.getX(), end.getX()) : Math.min(start.getZ(), end.getZ());
        final int endXZ = add[0] == 0 ? Math.max(start.getX(), end.getX()) : Math.max(start.getZ(), end.getZ());
        final int startZX = add[0] == 0 ? Math.min(start.getZ(), end.getZ()) : Math.min(start.getX(), end.getX());
        final int endZX = add[0] == 0 ? Math.max(start.getZ(), end.getZ()) : Math.max(start.getX(), end.getX());

        final int deltaXZ = endXZ - startXZ;
        final int deltaY = start.getY() - end.getY();

        // Width across times height: 100 across and Y 101 down to 20 gives 8100, so calc returns
        // silently and adjustPair keeps its old value.
        final int capacity = deltaXZ * deltaY;
        if (capacity > 8000) {
            return;
        }

        final List<Adjust> adjusts = new ObjectArrayList<>();
        // The length of each line minus one; Z from 10 to 40 gives 30, and the inner loop checks
        // 31 blocks.
        final int delta = direction.contains("th") ? Math.abs(Math.max(start.getZ(), end.getZ()) - Math.min(start.getZ(), end.getZ())) : Math.abs(Math.max(start.getX(), end.getX()) - Math.min(start.getX(), end.getX()));

        final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Steps one level for All and two otherwise, which keeps the chosen parity.
        for (; y >= end.getY(); y -= this.oddsevens.getCurrent().contains("A") ? 1 : 2) {
            // iterations starts at 0, so the first candidate sits at start on the spacing axis.
            int iterations = 0;
            pos.set(start.getX(), y, start.getZ());

            for (int v = startXZ; v <= endXZ; v++) {
                // For north or south this is x = start.x + iterations and z = start.z - 1; east or
                // west swaps the axes.
                pos.set(start.getX() + (add[1] * iterations) - add[0], y, start.getZ() + (add[0] * iterations) - add[1]);

                // The Adjust copies pos now, so its position is the block just before the line,
                // before the inner loop moves pos.
                final Adjust adjust = new Adjust(pos, inverse);
                boolean lastSolid = false;
                int length = 0;
                // an unloaded chunk along the line discards this adjust
                boolean loaded = true;
                for (int i = 0; i <= delta; i++) {
                    // The position advances before it is read; it starts one block before the
                    // line, so the first block checked is the line's start.
                    pos.set(pos.getX() + add[0], y, pos.getZ() + add[1]);
                    // Shifting by 4 turns block coordinates into chunk coordinates, so x -1 falls
                    // in chunk -1 and x 16 in chunk 1.
                    final Chunk chunk = ChunkUtil.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
                    if (chunk.isEmpty()) {
                        loaded = false;
                        break;
                    }

                    int playersInChunk = 0;
                    // Counts other players in the 16-block vertical section holding y (y 70 gives
                    // section 4); the count at the block where a run ends goes into that shot.
                    for (final Entity entity : chunk.getEntityLists()[y >> 4]) {
                        if (entity instanceof EntityOtherPlayerMP) {
                            playersInChunk++;
                        }
                    }

                    final Block block = chunk.getBlock(pos);
                    final int id = Block.getIdFromBlock(block);
                    // Non-solid means a BlockLiquid, id 0, or one of ids 8 to 11.
                    boolean solid = !(block instanceof BlockLiquid) && id != 8 && id != 9 && id != 10 && id != 11 && id != 0;
                    if (!solid) {
                        if (!this.onebyone) {
                            final Block blockBelow = chunk.getBlock(pos.offset(EnumFacing.DOWN, 1));
                            final int idBelow = Block.getIdFromBlock(blockBelow);
                            solid = !(blockBelow instanceof BlockLiquid) && idBelow != 8 && idBelow != 9 && idBelow != 10 && idBelow != 11 && idBelow != 0;
                        }
                    }

                    // A shot is recorded only where a solid run is followed by a non-solid block,
                    // so a run reaching the end of the line adds nothing.
                    if (solid) {
                        length++;
                        lastSolid = true;
                    } else if (lastSolid) {
                        lastSolid = false;
                        // With ap off, a 7-block run ending at index 8 gives 7/3+1 = 3 shots at 8,
                        // 11 and 14, and length resets; with ap on there is one shot at 9, and
                        // length keeps counting across runs.
                        final int shots = ap ? 1 : length / 3 + 1;

                        if (ap == false) {
                            for (int k = 0; k < shots; ++k) {
                                adjust.addShot(new Shot(i + k * 3, y, delta, playersInChunk));
                            }
                            length = 0;
                        } else {
                            final Shot shot = new Shot(i + shots, y, delta, playersInChunk);
                            adjust.addShot(shot);
                        }
                    }
                }

                // Lines without shots are still kept but score 0 in calcPriority.
                if (loaded) {
                    adjusts.add(adjust);
                    adjust.calcPriority();
                }

                iterations++;
            }
        }

        if (adjusts.isEmpty()) return;
        // Highest priority first.
        adjusts.sort((a, b) -> Double.compare(b.priority, a.priority));


        Adjust adjust = null;
        if (adjusts.size() != 0) {
            adjust  = adjusts.get(0);
            // If the top adjust has no shots nothing is chosen and adjustPair keeps its previous
            // value.
            if (adjust.shots.size() == 0) {
                adjust = null;
            }
        }

        if (adjust != null) {
            this.adjustPair = new Pair<>(adjust, System.currentTimeMillis());

            // Moves the chosen Adjust's own position onto the player's Z for north or south, or
            // the player's X for east or west, keeping Y and the other axis from the line.
            final int playerZ = MathHelper.floor_double(minecraft.thePlayer.posZ);
            final int playerX = MathHelper.floor_double(minecraft.thePlayer.posX);

            final BlockPos.MutableBlockPos adjMbp = this.adjustPair.first.position;
            if (this.direction.getCurrent().contains("th")) {
                adjMbp.set(adjMbp.getX(), adjMbp.getY(), playerZ);
            } else {
                adjMbp.set(playerX, adjMbp.getY(), adjMbp.getZ());
            }
        }
    }

    /**
     * The chosen Adjust with the time it was chosen; render reads only the Adjust.
     */
    public transient Pair<Adjust, Long> adjustPair = null;

    /**
     * distance is the index along the line where the shot sits, height its Y, and playerCount the
     * players counted in that block's chunk section.
     */
    private final class Shot {
        private final int height;
        private final double maxDistance;
        private final int playerCount;
        private double distance;

        private Shot(final double distance, final int height, final double maxDistance, final int playerCount) {
            this.distance = distance;
            this.height = height;
            // Stores delta + 1, so with delta 30 a shot at 9 flips to 22 for north or west.
            this.maxDistance = maxDistance + 1;
            this.playerCount = playerCount;
        }
    }

    private final class Adjust {
        private final List<Shot> shots = new ObjectArrayList<>();
        private double priority;
        private final BlockPos.MutableBlockPos position;
        private final boolean inverse;

        private Adjust(final BlockPos.MutableBlockPos position, final boolean inverse) {
            // A copy, so calc moving its shared scan position does not move the Adjust.
            this.position = new BlockPos.MutableBlockPos(position.getX(), position.getY(), position.getZ());
            this.inverse = inverse;
        }

        private void addShot(final Shot shot) {
            this.shots.add(shot);
        }

        private void calcPriority() {
            // Reset first, so an adjust with no shots scores 0.
            this.priority = 0;
            if (this.shots.size() < 1) {
                return;
            }

            if (BestAdjustModule.this.pos1 == null || BestAdjustModule.this.pos2 == null) {
                return;
            }

            int playerCount = 0;

            for (final BestAdjustModule.Shot shot : this.shots) {
                if (this.inverse) {
                    // Measures from the far end for north or west; calc calls this once per
                    // Adjust, and a second call would flip the distances back.
                    shot.distance = (shot.maxDistance - shot.distance);
                }
                playerCount += shot.playerCount;
            }

            // Ascending distance, so first is the shot nearest the measured start.
            this.shots.sort(Comparator.comparingDouble(a -> a.distance));
            BestAdjustModule.Shot first = this.shots.get(0);

            final int shotCount = this.shots.size();
            final int height = first.height;
            final int facSize = BestAdjustModule.this.facSize.value;
            // fewer shots, shallower first shot and fewer nearby players rank higher
            final double deep = first.distance / first.maxDistance;
            int heightShare = height / (Math.max(BestAdjustModule.this.pos1.getY(), BestAdjustModule.this.pos2.getY()) - Math.min(BestAdjustModule.this.pos1.getY(), BestAdjustModule.this.pos2.getY()) + 1);
            heightShare = 0;
            // Two shots, first at 9 of 31, three players and faction size 5 give 100 + 0.5 -
            // 0.00087 - 1.2 ≈ 99.299, so players and shot count outweigh depth.
            this.priority = 100 + (1D / shotCount - deep / 100D * 0.3D + (heightShare) * 0.2D - 2D * ((double) playerCount / facSize));
        }

    }
}
