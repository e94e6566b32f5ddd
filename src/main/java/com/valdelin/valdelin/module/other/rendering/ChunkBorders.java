/*
 * Draws chunk grid lines around the player. On every fourth qualifying client tick, tick rebuilds
 * segment lists for an 11 × 11 chunk area: four horizontal edges per chunk at one height, and four
 * vertical posts from y 0 to 256 at its corners. Chunks found in dispenserChunks go into separate
 * lists so render can draw them in the dispenser colour. render runs per frame, reads the lists
 * tick wrote, and may rewrite the y of the horizontal segments in place before handing everything
 * out as width-2 lines. Two key binds toggle whether anything is drawn and flip the currentChunk
 * setting.
 */
package com.valdelin.valdelin.module.other.rendering;

import com.valdelin.valdelin.api.events.DanLineRenderEvent;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.module.util.BGRA;
import com.valdelin.valdelin.util.ChromaColor;
import com.valdelin.valdelin.util.ChunkUtil;
import com.valdelin.valdelin.util.Pair;
import com.valdelin.valdelin.util.Position;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.awt.Color;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@ModInfo(fileName = "chunkBorders")
public class ChunkBorders extends OrbitModule implements AutoEventBus {

    @ConfigProperty(settingName = "Current Chunk")
    private KeyBindSave toggleCurrentChunk = new KeyBindSave();
    @ConfigProperty(settingName = "Toggle Borders")
    private KeyBindSave toggleChunkBorders = new KeyBindSave();
    @ConfigProperty(settingName = "Vertical Borders")
    private boolean verticalBorderLines = true;
    @ConfigProperty(settingName = "Static Horizontal")
    private boolean staticHorizontal = true;
    @ConfigProperty(settingName = "Horizontal Borders")
    private boolean horizontalBorderLines = false;
    @ConfigProperty(settingName = "Current Chunk")
    private boolean currentChunk = false;
    @ConfigProperty(settingName = "Dispenser Chunk")
    private boolean dispenserChunk = false;
    @ConfigProperty(settingName = "Static Horizontal Y")
    private IntSave horizontalY = new IntSave(1, 256, 256);

    @ConfigProperty(settingName = "Horizontal Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int horizontalColor = new Color(0, 144, 255, 255).getRGB();
    @ConfigProperty(settingName = "Horizontal Rainbow")
    private boolean horizontalRainbow = false;

    @ConfigProperty(settingName = "Vertical Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int verticalColor = new Color(255, 0, 0, 255).getRGB();

    @ConfigProperty(settingName = "Vertical Rainbow")
    private boolean verticalRainbow = false;

    @ConfigProperty(settingName = "Current Chunk Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int currentChunkColor = new Color(68, 255, 0, 255).getRGB();

    @ConfigProperty(settingName = "Dispenser Chunk Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int dispenserChunkColor = new Color(255, 252, 0).getRGB();


    public ChunkBorders(){
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/chunkborders.png"));
    }


    /**
     * render takes one colour from each with getNext per frame, only when the matching rainbow
     * option is on.
     */
    private transient ChromaColor verticalRainbowColor = new ChromaColor(), horizontalRainbowColor = new ChromaColor();

    @SubscribeEvent
    public void render(DanLineRenderEvent e) {
        // Checked before anything else, so the Toggle Borders key hides the lines while tick keeps
        // rebuilding them.
        if (!chunkBordersToggled) return;

        List<DanLineRenderEvent.Line> list = new LinkedList<>();
        if (horizontalBorderLines) {
            if (!staticHorizontal) {
                // Interpolates between last and current tick heights so the lines follow the
                // player smoothly: lastTickPosY 64, posY 65 and partialTicks 0.5 give 64.5.
                double y = minecraft.thePlayer.lastTickPosY + (minecraft.thePlayer.posY - minecraft.thePlayer.lastTickPosY) * e.partialTicks;
                for (Pair<Position, Position> line : horiz) {
                    // Writes into the Position objects held by the lists, so the height stays
                    // until tick next rebuilds them from posY.
                    line.first.y = y;
                    line.second.y = y;
                }
                for (Pair<Position, Position> line : horizDispenser) {
                    line.first.y = y;
                    line.second.y = y;
                }
            }

            list.add(new DanLineRenderEvent.Line(horiz, BGRA.getBGRA(horizontalRainbow ? horizontalRainbowColor.getNext() : horizontalColor)));
            // The dispenser lists are drawn only alongside their plain counterparts, so dispenser
            // edges need Horizontal Borders on and dispenser posts need Vertical Borders on.
            list.add(new DanLineRenderEvent.Line(horizDispenser, BGRA.getBGRA(dispenserChunkColor)));
        }

        if (verticalBorderLines) {
            list.add(new DanLineRenderEvent.Line(vertical, BGRA.getBGRA(verticalRainbow ? verticalRainbowColor.getNext() : verticalColor)));
            list.add(new DanLineRenderEvent.Line(verticalDispenser, BGRA.getBGRA(dispenserChunkColor)));
        }

        for (DanLineRenderEvent.Line line : list)
            e.addLines(2F, line);

    }

    private transient long ticks = 0L;
    // Chunk keys (hash of chunk x/z) that contain a dispenser
    private final transient List<Integer> dispenserChunks = new IntArrayList();
    private final transient List<Pair<Position, Position>> horiz = new ObjectArrayList<>(), horizDispenser = new ObjectArrayList<>();
    private final transient List<Pair<Position, Position>> vertical = new ObjectArrayList<>(), verticalDispenser = new ObjectArrayList<>();

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        // Because && short-circuits, ticks is incremented only when the phase, world and player
        // checks pass, so the rebuild happens on every fourth END tick that has both a world and a
        // player.
        if (e.phase == TickEvent.Phase.END && minecraft.theWorld != null && minecraft.thePlayer != null && (++ticks) % 4 == 0L) {
            horiz.clear();
            vertical.clear();
            horizDispenser.clear();
            verticalDispenser.clear();
            double y = staticHorizontal ? horizontalY.value : minecraft.thePlayer.posY;
            // Arithmetic shift floors toward negative infinity, so block x 37 gives chunk 2 and
            // block x -1 gives chunk -1.
            int startX = minecraft.thePlayer.getPosition().getX() >> 4;
            int startZ = minecraft.thePlayer.getPosition().getZ() >> 4;
            // With max 5 and player chunk 2 the loop covers chunks -3 to 7, which is 11 per axis
            // and 121 chunks, each adding four edges and four posts.
            int max = 5;
            for (int chunkX = startX - max; chunkX <= startX + max; chunkX++) {
                for (int chunkZ = startZ - max; chunkZ <= startZ + max; chunkZ++) {
                    // dispenserChunks still holds the previous rebuild's result here because it is
                    // refreshed further down, so dispenser highlighting trails by one rebuild.
                    // Keys must be made with Objects.hash in the same argument order as below.
                    boolean dispenser = dispenserChunk && dispenserChunks.contains(Objects.hash(chunkX, chunkZ));
                    // Shifting back gives the chunk's lowest block coordinate; chunk 2 spans x 32
                    // to 48, and the edge at 48 is shared with chunk 3.
                    int x = chunkX << 4;
                    int z = chunkZ << 4;
                    List<Pair<Position, Position>> edges = dispenser ? horizDispenser : horiz;
                    List<Pair<Position, Position>> posts = dispenser ? verticalDispenser : vertical;
                    edges.add(Pair.of(new Position(x, y, z), new Position((x + 16), y, z)));
                    edges.add(Pair.of(new Position((x + 16), y, z), new Position((x + 16), y, (z + 16))));
                    edges.add(Pair.of(new Position(x, y, z), new Position(x, y, (z + 16))));
                    edges.add(Pair.of(new Position(x, y, (z + 16)), new Position((x + 16), y, (z + 16))));

                    posts.add(Pair.of(new Position(x, 0, z), new Position(x, 256, z)));
                    posts.add(Pair.of(new Position((x + 16), 0, z), new Position((x + 16), 256, z)));
                    posts.add(Pair.of(new Position((x), 0, (z + 16)), new Position(x, 256, (z + 16))));
                    posts.add(Pair.of(new Position((x + 16), 0, (z + 16)), new Position((x + 16), 256, (z + 16))));


                }
            }
            // A border shared by a plain chunk and a dispenser chunk is produced by both with the
            // same endpoints in the same order. Removing the plain copy leaves it in the dispenser
            // colour, and the match depends on how Pair and Position define equality.
            horiz.removeIf(horizDispenser::contains);
            vertical.removeIf(verticalDispenser::contains);
            dispenserChunks.clear();
            int x = (int) minecraft.thePlayer.posX >> 4;
            int z = (int) minecraft.thePlayer.posZ >> 4;
            // The dispenser scan covers 9 × 9 chunks around the player, one ring short of the
            // drawn 11 × 11 grid, so the outer ring is never marked.
            for (int cX = x - 4; cX <= x + 4; cX++) {
                for (int cZ = z - 4; cZ <= z + 4; cZ++) {
                    for (TileEntity value : ChunkUtil.getChunk(cX, cZ).getTileEntityMap().values()) {
                        if (value.getBlockType() == Blocks.dispenser) {
                            // Objects.hash(2, 3) is 31 × (31 + 2) + 3 = 1026; the break stops at
                            // the first dispenser, so each chunk adds its key at most once.
                            dispenserChunks.add(Objects.hash(cX, cZ));
                            break;
                        }
                    }

                }
            }
        }
    }


    /**
     * Starts true, so borders show until the Toggle Borders key is first pressed.
     */
    private transient boolean chunkBordersToggled = true;

    @SubscribeEvent
    public void onKeyBind(KeyBindManager.KeyBindEvent event){
        // Each bind flips its flag on every matching key event; if both binds share a key, one
        // press flips both.
        if (toggleCurrentChunk.keyBind == event.keyCode) currentChunk = !currentChunk;
        if (toggleChunkBorders.keyBind == event.keyCode) chunkBordersToggled = !chunkBordersToggled;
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
        return "Chunk Borders";
    }

    @Override
    public String getDescription() {
        return "Renders outlines of chunks";
    }

    @Override
    public Object getDescriptor() {
        return "RENDERING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }
}
