/*
 * Lets the player lay long straight guide lines through their own position along the axis they
 * face, draws them each frame, and on a second key shifts the loaded schematic onto the nearest
 * line. Key presses go to addPath, which stores one endpoint pair per facing in pathList, or to
 * moveSchem, which reads pathList. moveSchem picks the line closest to the player, rotates the
 * schematic until its stair metadata matches that line's direction, then translates the schematic
 * so its obsidian at the player's height sits on the line. Finally it refreshes the renderer and
 * printer so they show the new placement.
 */
package com.valdelin.valdelin.module.factions.raiding;

import com.github.galroren.core.util.BlockPosHelper;
import com.github.galroren.core.util.MBlockPos;
import com.github.galroren.schematica.client.printer.SchematicPrinter;
import com.github.galroren.schematica.client.renderer.RenderSchematic;
import com.github.galroren.schematica.client.util.RotationHelper;
import com.github.galroren.schematica.proxy.ClientProxy;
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
import com.valdelin.valdelin.util.OrbitVec3;
import com.valdelin.valdelin.util.Pair;
import com.valdelin.valdelin.util.Position;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.minecraft.block.BlockObsidian;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(fileName = "path")
public class Path extends OrbitModule implements AutoEventBus {
    @ConfigProperty(settingName = "Move On Schem Load")
    public boolean moveOnLoad = false;
    @ConfigProperty(settingName = "Line Width")
    private IntSave lineWidth = new IntSave(1, 2, 5);
    @ConfigProperty(settingName = "Line Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int lineColor = Color.RED.getRGB();
    @ConfigProperty(settingName = "Create Path")
    private KeyBindSave createPath = new KeyBindSave();
    @ConfigProperty(settingName = "Move Schem")
    private KeyBindSave moveSchem = new KeyBindSave();

    /**
     * Set by the constructor, so getInstance returns the most recently constructed module, or null
     * before any exists.
     */
    private static transient Path INSTANCE;
    public Path() {
        INSTANCE = this;
    }

    /**
     * Keyed by facing, so there is at most one line per direction; laying a new line while facing
     * the same way replaces the old one.
     */
    public transient HashMap<directions, Pair<Position, Position>> pathList = new HashMap<>();

    private enum directions {
        EAST,
        WEST,
        NORTH,
        SOUTH
    }



    @SubscribeEvent
    public void onKeyBind(KeyBindManager.KeyBindEvent event) {
        int keyCode = event.keyCode;

        // The two checks are independent, so if both settings hold the same key, one press adds a
        // path and then moves the schematic.
        if (keyCode == createPath.keyBind) {
            addPath();
        }

        if (keyCode == moveSchem.keyBind) {
            moveSchem();
        }
    }

    public void moveSchem() {

        // Without a stored line there is nothing to align to, so nothing is rotated or moved.
        if (pathList.isEmpty()) {
            return;
        }

        Pair<directions, OrbitVec3> pathCords = getClosestPath(minecraft.thePlayer.posX, minecraft.thePlayer.posZ);

        rotateAndMove(pathCords);
    }

    @SubscribeEvent
    public void render(DanLineRenderEvent e) {
        List<DanLineRenderEvent.Line> list = new LinkedList<>();

        if (pathList.isEmpty()) {
            return;
        }

        // All stored lines go into a single Line entry, so they share one color and one width.
        List<Pair<Position, Position>> toList = new ArrayList<>(pathList.values());
        list.add(new DanLineRenderEvent.Line(toList, BGRA.getBGRA(lineColor)));

        for (DanLineRenderEvent.Line line : list) {
            e.addLines(lineWidth.value, line);
        }
    }

    private void addPath() {

        // Player yaw mapped to a cardinal direction: 0 = south, 1 = west, 2 = north, 3 = east
        int direction = MathHelper.floor_double((Minecraft.getMinecraft().thePlayer.rotationYaw * 4.0F / 360.0F) + 0.5D) & 3;
        // Example: yaw 95 gives 95*4/360 + 0.5 = 1.555, floor 1, so WEST; yaw -90 gives -0.5,
        // floor -1, and -1 & 3 = 3, so EAST. The mask also wraps yaws past 360.
        switch (direction) {
            case 0:
                pathList.put(directions.SOUTH, getPathByEnum(directions.SOUTH));
                break;
            case 1:
                pathList.put(directions.WEST, getPathByEnum(directions.WEST));
                break;
            case 2:
                pathList.put(directions.NORTH, getPathByEnum(directions.NORTH));
                break;
            case 3:
                pathList.put(directions.EAST, getPathByEnum(directions.EAST));
                break;
        }
    }

    /**
     * Builds a 4000-block segment centred on the player's exact position and height: EAST and WEST
     * give the same segment along X, NORTH and SOUTH the same segment along Z.
     */
    private Pair getPathByEnum(directions e) {

        Vec3 playerPos = Minecraft.getMinecraft().thePlayer.getPositionVector();
        Position pos1;
        Position pos2;

        switch (e) {
            case EAST:
            case WEST:
                pos1 = new Position(playerPos.xCoord - 2000, playerPos.yCoord, playerPos.zCoord);
                pos2 = new Position(playerPos.xCoord + 2000, playerPos.yCoord, playerPos.zCoord);
                break;
            default:
                pos1 = new Position(playerPos.xCoord, playerPos.yCoord, playerPos.zCoord - 2000);
                pos2 = new Position(playerPos.xCoord, playerPos.yCoord, playerPos.zCoord + 2000);
                break;
        }

        return new Pair<>(pos1, pos2);
    }

    /**
     * Returns the facing of the nearest line and a target point on it at y 1. For that point, the
     * player's coordinate is kept on the axis the line runs along.
     */
    private Pair getClosestPath(double pX, double pZ) {

        // -1 marks that nothing has been measured yet.
        double distance = -1;
        // These defaults would only be returned for an empty map, which moveSchem rules out before
        // calling.
        OrbitVec3 closest = new OrbitVec3(1, 1, 1);
        directions dir = directions.SOUTH;

        for (Map.Entry<directions, Pair<Position, Position>> path : pathList.entrySet()) {

            // NORTH and SOUTH lines run along Z, so only the X gap matters; the square root of the
            // square is just the absolute value. Example: player x 105, line x 100 gives 5.
            if (path.getKey() == directions.SOUTH || path.getKey() == directions.NORTH) {

                double calc = pX - path.getValue().first.x;
                calc = Math.sqrt(calc * calc);

                // Strict comparison keeps the earlier entry in map iteration order when two lines
                // are equally close.
                if (distance == -1 || calc < distance) {

                    distance = calc;

                    closest = new OrbitVec3(path.getValue().first.x, 1, minecraft.thePlayer.posZ);
                    dir = path.getKey();

                }
            }

            if (path.getKey() == directions.WEST || path.getKey() ==  directions.EAST) {

                double calc = pZ - path.getValue().first.z;
                calc = Math.sqrt(calc * calc);

                if (distance == -1 || calc < distance) {

                    distance = calc;

                    closest = new OrbitVec3(minecraft.thePlayer.posX, 1, path.getValue().first.z);
                    dir = path.getKey();

                }
            }


        }

        return new Pair<>(dir, closest);

    }

    /**
     * Scans the whole schematic volume. Each stair overwrites meta, so the result is the metadata
     * of the last stair visited, or 0 when there are none.
     */
    private int getStairMeta() {

        int meta = 0;

        for (final MBlockPos pos : BlockPosHelper.getAllInBox(0, 0, 0, ClientProxy.schematic.getWidth(), ClientProxy.schematic.getHeight(), ClientProxy.schematic.getLength())) {

            final IBlockState blockState = ClientProxy.schematic.getBlockState(pos);

            // Blocks with tile entities are never considered, for both the stair and the obsidian
            // searches.
            if (blockState.getBlock().hasTileEntity(blockState)) {
                continue;
            }

            if (!(blockState.getBlock() instanceof BlockStairs)) {
                continue;
            }

            meta = blockState.getBlock().getMetaFromState(blockState);
        }

        return meta;
    }

    /**
     * Only values 0 to 3 come out of this mapping, so any stair metadata outside that range never
     * matches and all rotations run.
     */
    private int getMetaByDirection(directions e) {

        int meta = 0;

            switch (e) {
                case EAST:
                    meta = 3;
                    break;
                case WEST:
                    meta = 2;
                    break;
                case SOUTH:
                    meta = 0;
                    break;
                case NORTH:
                    meta = 1;
                    break;
            }

        return meta;
    }

    private void rotateAndMove(Pair<directions, OrbitVec3> path) {
            // The stair check is repeated before each rotation, so once the metadata matches, the
            // remaining passes do nothing; at most three rotations happen.
            for (int i = 0; i < 3; i++) {

                if (getStairMeta() != getMetaByDirection(path.first)) {
                    RotationHelper.INSTANCE.rotate(ClientProxy.schematic, ClientProxy.axisRotation, false);
                }
            }

        // Translation comes after rotation because the obsidian block positions read in getPillar
        // depend on the final orientation.
        getPillar(path.second.x, path.second.z);

        RenderSchematic.INSTANCE.refresh();
        SchematicPrinter.INSTANCE.refresh();
    }

    /**
     * Only obsidian whose world y equals the player's truncated posY counts. Each match calls
     * movePillar, which shifts the schematic; later matches are measured against the
     * already-shifted position.
     */
    private void getPillar(double pathX, double pathZ) {

        for (final MBlockPos pos : BlockPosHelper.getAllInBox(0, 0, 0, ClientProxy.schematic.getWidth(), ClientProxy.schematic.getHeight(), ClientProxy.schematic.getLength())) {
            final IBlockState blockState = ClientProxy.schematic.getBlockState(pos);

            if (blockState.getBlock().hasTileEntity(blockState)) {
                continue;
            }

            // Only obsidian on the same world y as the player's truncated height is treated as the
            // pillar.
            if (blockState.getBlock() instanceof BlockObsidian && ClientProxy.schematic.position.blockY + pos.blockY == (int) minecraft.thePlayer.posY) {
                // This is the same position object that movePillar changes, so each match sees the
                // effect of earlier moves.
                final MBlockPos realPos = ClientProxy.schematic.position;
                final int realX = realPos.blockX + pos.blockX;
                final int realZ = realPos.blockZ + pos.blockZ;

                movePillar(pathX, realX, pathZ, realZ);

            }
        }

    }

    /**
     * Moves the schematic by the gap on each axis so the given block lands on the path coordinate.
     * Example: blockX 104, pathX 100.5 gives distance 3.5, and since 104 > 100.5, position.blockX
     * drops by 3.5. Compound assignment narrows the result back to the field's integer type, so
     * the fraction is cut off.
     */
    private void movePillar(double pathX, double blockX, double pathZ, double blockZ) {

        double distanceX = pathX - blockX;
        double distanceZ = pathZ - blockZ;
        distanceX = Math.sqrt(distanceX * distanceX);
        distanceZ = Math.sqrt(distanceZ * distanceZ);

        if (blockX > pathX) {
            ClientProxy.schematic.position.blockX -= distanceX;
        }else {
            ClientProxy.schematic.position.blockX += distanceX;
        }

        if (blockZ > pathZ) {
            ClientProxy.schematic.position.blockZ -= distanceZ;
        }else {
            ClientProxy.schematic.position.blockZ += distanceZ;
        }

    }

    public static Path getInstance() {
        return INSTANCE;
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        // The module has no HUD element.
        return null;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Path";
    }

    @Override
    public String getDescription() {
        return "Create line paths in direction you're looking with option to rotate and move the cannon";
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
