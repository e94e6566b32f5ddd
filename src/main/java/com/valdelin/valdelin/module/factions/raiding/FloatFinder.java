package com.valdelin.valdelin.module.factions.raiding;

import com.github.galroren.schematica.block.state.BlockStateHelper;
import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.module.factions.raiding.floatpos.FloatPosition;
import com.valdelin.valdelin.module.util.RenderUtils;
import com.valdelin.valdelin.util.OrbitVec3;

import java.awt.Color;

import net.minecraft.block.Block;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.BlockTrapDoor;
import net.minecraft.block.BlockWeb;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fluids.BlockFluidBase;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.opengl.GL11;

/**
 * Traces a float path from a selected stair. It goes straight up from the neighbour opposite the
 * stair's facing until something blocks, then sideways in the facing direction, and draws the path
 * as two lines.
 */
@ModInfo(fileName = "floatfinder")
public class FloatFinder extends OrbitModule implements AutoEventBus {

    public FloatFinder() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/float finder.png"));
    }

    @ConfigProperty(
            settingName = "Color",
            settingCategory = ConfigProperty.OrbitSettingCategory.COLOR
    )
    private int color = 0xFFFF0000;

    @ConfigProperty(
            settingName = "Select Stair"
    )
    private KeyBindSave selectKeybind = new KeyBindSave();

    @ConfigProperty(
            settingName = "Find Float"
    )
    private KeyBindSave findKeybind = new KeyBindSave();

    @ConfigProperty(
            settingName = "Share to Chat"
    )
    private boolean shareToChat = false;

    @ConfigProperty(
            settingName = "Share using /ff"
    )
    private boolean shareUsingFF = true;

    @ConfigProperty(
            settingName = "Recalculate on change"
    )
    private boolean recalculate = false;

    @ConfigProperty(
            settingName = "Timeout to Recalc (ms)"
    )
    public IntSave timeout = new IntSave(100, 500, 1000);

    private transient long lastCalc = 0;

    private transient FloatPosition currentFloat = null;

    /**
     * The selected stair and its neighbour opposite the facing are set together by the select key.
     * findFloat returns null until both exist.
     */
    private transient BlockPos stairLoc = null;
    private transient BlockPos stairFrontLoc = null;

    /**
     * With requiresChangeToShare, a float whose end matches the current one is returned without a
     * message. Otherwise every result is announced.
     */
    private FloatPosition findFloat(boolean requiresChangeToShare){
        if(stairLoc != null && stairFrontLoc != null){
            final OrbitVec3 start = new OrbitVec3(
                    stairFrontLoc.getX(),
                    stairFrontLoc.getY(),
                    stairFrontLoc.getZ()
            );

            OrbitVec3 top = null;

            // Climbs Y offsets 1 to 254 above both the stair and its neighbour. top is one below
            // the first offset where either column blocks. For example, a neighbour at y 60
            // blocked first at offset 5 gives top y 64.
            for (int currentY = 1; currentY < 255; currentY++) {
                BlockPos currentBlockAboveStair = stairLoc.add(0, currentY, 0);
                BlockPos currentBlockInFrontOfStair = stairFrontLoc.add(0, currentY, 0);
                if(cantPass(currentBlockAboveStair) || cantPass(currentBlockInFrontOfStair)){
                    top = new OrbitVec3(stairFrontLoc.getX(),stairFrontLoc.getY()+currentY-1,stairFrontLoc.getZ());
                    break;
                }
            }
            // If neither column blocks in that range, top is put at Y 256.
            if(top==null){
                top = new OrbitVec3(stairFrontLoc.getX(),256,stairFrontLoc.getZ());
            }
            OrbitVec3 end = new OrbitVec3(top);

            // Walks from top in the facing direction for at most 255 steps. On the first blocking
            // block it steps back one, so end is the last open block. If top itself blocks, end
            // lands one block behind top. With an unknown facing the step is zero and end stays at
            // top.
            for (int i = 0; i < 255; i++) {
                if(cantPass(new BlockPos(end.getX(),end.getY(),end.getZ()))){
                    end.subtract(adjustXORZPos());
                    break;
                }
                end.add(adjustXORZPos());
            }

            // check if we only share when a change occurs
            if (requiresChangeToShare) {
                // if the float is the same, we simply don't share it again and return
                if (currentFloat != null && currentFloat.getEnd().equals(end)) return new FloatPosition(start, top, end);
            }

            FloatPosition cf = new FloatPosition(start, top, end);

            // Share to Chat sends the text as the player's own chat, optionally prefixed with /ff.
            // Otherwise it goes through Orbit's sendMessage instead.
            if(shareToChat) {
                String tosay = "";
                if (shareUsingFF) tosay += "/ff ";
                tosay += "[Orbit] Current Float: ";
                // East/west stairs report the end's X, and north/south stairs report its Z.
                if(useX()) tosay += "X: " + cf.getEnd().getX();
                else tosay += "Z: " + cf.getEnd().getZ();
                tosay += " Y:" + cf.getEnd().getY();
                minecraft.thePlayer.sendChatMessage(tosay);
            }else {
                String tosay = "&7(&9ValdeLin&7) Current Float: ";
                if(useX()) tosay += "X: " + cf.getEnd().getX();
                else tosay += "Z: " + cf.getEnd().getZ();
                tosay += " Y:" + cf.getEnd().getY();
                Orbit.get().sendMessage(tosay);
            }

            return cf;
        }
        return null;
    }

    /**
     * Returns a unit step along the stair's facing. Any other facing value, or none, gives a zero
     * step.
     */
    private OrbitVec3 adjustXORZPos() {
        String direction = String.valueOf(BlockStateHelper.getPropertyValue(Minecraft.getMinecraft().theWorld.getBlockState(stairLoc), "facing"));
        if(direction.equalsIgnoreCase("west")) return new OrbitVec3(-1,0,0);
        else if(direction.equalsIgnoreCase("east")) return new OrbitVec3(1,0,0);
        else if(direction.equalsIgnoreCase("north")) return new OrbitVec3(0,0,-1);
        else if(direction.equalsIgnoreCase("south")) return  new OrbitVec3(0,0,1);
        else return new OrbitVec3(0,0,0); //just in case
    }

    private boolean useX(){
        String direction = String.valueOf(BlockStateHelper.getPropertyValue(Minecraft.getMinecraft().theWorld.getBlockState(stairLoc), "facing"));
        return direction.equalsIgnoreCase("west") || direction.equalsIgnoreCase("east");
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @SubscribeEvent
    public void onKeyBind(KeyBindManager.KeyBindEvent event) {
        if(!isEnabled() || minecraft.getCurrentServerData() == null || minecraft.getCurrentServerData().serverIP.contains("archon")) return;
        int keyCode = event.keyCode;
        // Key code 0 never triggers either action.
        if (keyCode == 0)
            return;
        if (selectKeybind.keyBind == keyCode) {
            MovingObjectPosition movingobjectposition = Minecraft.getMinecraft().objectMouseOver;

            if (movingobjectposition == null || movingobjectposition.typeOfHit != MovingObjectPosition.MovingObjectType.BLOCK) {
                Orbit.get().sendMessage("&7(&9ValdeLin&7) Could not select stair!");
                return;
            }

            BlockPos pos = movingobjectposition.getBlockPos();
            Block block = Minecraft.getMinecraft().theWorld.getBlockState(pos).getBlock();

            // Only stairs can be selected. Anything else leaves the previous selection in place.
            if (!(block instanceof BlockStairs)) {
				Orbit.get().sendMessage("&7(&9ValdeLin&7) Could not select stair!");
                return;
            }

            stairLoc = movingobjectposition.getBlockPos();
            stairFrontLoc = offsetDirectionString(stairLoc, BlockStateHelper.getPropertyValue(Minecraft.getMinecraft().theWorld.getBlockState(pos), "facing").toString());
			Orbit.get().sendMessage("&7(&9ValdeLin&7) Stair Selected!");

        }
        // This is checked after select, so a key bound to both selects first and then traces from
        // the new stair. Tracing from the key always announces, even when the float is unchanged.
        if (findKeybind.keyBind == keyCode){
            currentFloat = findFloat(false);
            Orbit.get().sendMessage("&7(&9ValdeLin&7) Finding float...");
        }
    }

    @SubscribeEvent
    public void renderWorldLastEvent(RenderWorldLastEvent event) {
        if (stairLoc != null) {
            RenderUtils.highlightBlock(stairLoc, event.partialTicks, new Color(color));
        }
        if(currentFloat != null) {
            drawFloat(currentFloat, event.partialTicks);
        }
    }

    /**
     * Translates by the player position interpolated with partialTicks, so world coordinates line
     * up with the camera between ticks. Adding 0.5 puts each point at a block centre. Draws start
     * to top, then top to end, with depth testing off so the lines show through blocks.
     */
    public void drawFloat(FloatPosition spot, float partialTicks){
        double playerX = minecraft.thePlayer.lastTickPosX + (minecraft.thePlayer.posX - minecraft.thePlayer.lastTickPosX) * partialTicks ;
        double playerY = minecraft.thePlayer.lastTickPosY + (minecraft.thePlayer.posY - minecraft.thePlayer.lastTickPosY) * partialTicks ;
        double playerZ = minecraft.thePlayer.lastTickPosZ + (minecraft.thePlayer.posZ - minecraft.thePlayer.lastTickPosZ) * partialTicks ;

        GlStateManager.pushMatrix();
        GlStateManager.resetColor();
        GlStateManager.translate(-playerX, -playerY, -playerZ);
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GlStateManager.disableTexture2D();
        GlStateManager.disableDepth();

        Tessellator tessellator = Tessellator.getInstance();
        WorldRenderer worldrenderer = tessellator.getWorldRenderer();
        Color colorC = new Color(color);

        GlStateManager.color(colorC.getRed() / 255f, colorC.getGreen() / 255f, colorC.getBlue() / 255f, colorC.getAlpha() / 255f);
        worldrenderer.begin(GL11.GL_LINES, DefaultVertexFormats.POSITION);
        worldrenderer.pos(spot.start.getX() + 0.5, spot.start.getY() + 0.5, spot.start.getZ() + 0.5).endVertex();
        worldrenderer.pos(spot.top.getX() + 0.5, spot.top.getY() + 0.5, spot.top.getZ() + 0.5).endVertex();

        tessellator.draw();
        worldrenderer.begin(GL11.GL_LINES, DefaultVertexFormats.POSITION);
        worldrenderer.pos(spot.top.getX() + 0.5, spot.top.getY() + 0.5, spot.top.getZ() + 0.5).endVertex();
        worldrenderer.pos(spot.end.getX() + 0.5, spot.end.getY() + 0.5, spot.end.getZ() + 0.5).endVertex();
        tessellator.draw();

        GlStateManager.enableTexture2D();
        GlStateManager.disableBlend();
        GlStateManager.enableLighting();
        GlStateManager.enableDepth();
        GlStateManager.resetColor();
        GlStateManager.popMatrix();
    }

    /**
     * Returns the neighbour opposite the given facing. For example, "west" at (10,64,5) gives
     * (11,64,5). Unrecognised text returns bp unchanged.
     */
    public BlockPos offsetDirectionString(BlockPos bp, String direction) {
        if(direction.equalsIgnoreCase("west")) return bp.east();
        else if(direction.equalsIgnoreCase("east")) return bp.west();
        else if(direction.equalsIgnoreCase("north")) return bp.south();
        else if(direction.equalsIgnoreCase("south")) return bp.north();
        else if(direction.equalsIgnoreCase("up")) return bp.down();
        else if(direction.equalsIgnoreCase("down")) return bp.up();
        else return bp;
    }

    /**
     * A position blocks the path unless it is air, a Forge fluid, replaceable, a web, or a
     * trapdoor with metadata 4–7 or 12–15. A null block also counts as open.
     */
    private boolean cantPass(BlockPos pos) {
        World world = Minecraft.getMinecraft().theWorld;

        IBlockState blockState = world.getBlockState(pos);
        Block block = blockState.getBlock();

        if (block == null) {
            return false;
        }
        if (block.isAir(world, pos)) {
            return false;
        }
        if (block instanceof BlockFluidBase) {
            return false;
        }
        if (block.isReplaceable(world, pos)) {
            return false;
        }
        if (block instanceof BlockWeb) {
            return false;
        }
        if (block instanceof BlockTrapDoor) {
            return block.getMetaFromState(blockState) != 12 && block.getMetaFromState(blockState) != 13 && block.getMetaFromState(blockState) != 14 && block.getMetaFromState(blockState) != 15 && block.getMetaFromState(blockState) != 4 && block.getMetaFromState(blockState) != 5 && block.getMetaFromState(blockState) != 6 && block.getMetaFromState(blockState) != 7;
        }
        return true;
    }

    /**
     * With Recalculate on, recalculates at most once per timeout while a world is loaded, with
     * requiresChangeToShare set, so an unchanged end is not announced again.
     */
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event){
        if (minecraft.theWorld == null || minecraft.thePlayer == null) return;
        if (recalculate && System.currentTimeMillis() - lastCalc > timeout.value) {
            lastCalc = System.currentTimeMillis();
            currentFloat = findFloat(true);
        }
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return null;
    }

    @Override
    public String getName() {
        return "Float Finder";
    }

    @Override
    public String getDescription() {
        return "Find to what block you're floating off";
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
