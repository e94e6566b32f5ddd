/*
 * Tracks two corner blocks, picked by pressing the left or right mouse button on a block while
 * holding an item with the "axe" tool class, and outlines the box between them each frame once
 * both corners are set. Clicks write pos1 or pos2. The world-render handler reads them and passes
 * both corners, their minimum and maximum, the three configured colours and the width to
 * RenderUtils.
 */
package com.valdelin.valdelin.module.other.rendering;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.module.util.MathUtils;
import com.valdelin.valdelin.module.util.RenderUtils;

import java.awt.Color;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MovingObjectPosition;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.lwjgl.input.Mouse;

@ModInfo(fileName = "worldEditCUI")
public class WorldEditCUI extends OrbitModule implements AutoEventBus {

	@ConfigProperty(settingName = "Select Air & Liquid")
	public final boolean select = true;
	@ConfigProperty(settingName = "Width")
	private IntSave width = new IntSave(1, 2, 5);
	@ConfigProperty(settingName = "Chroma")
	private boolean chroma = false;
	@ConfigProperty(settingName = "Outline Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
	private int outlineColor = Color.RED.getRGB();
	@ConfigProperty(settingName = "Pos1 Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
	private int pos1Color = Color.RED.getRGB();
	@ConfigProperty(settingName = "Pos2 Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
	private int pos2Color = Color.RED.getRGB();
	/**
	 * Both corners stay null until clicked, and rendering waits for both.
	 */
	public transient BlockPos pos1;
	public transient BlockPos pos2;

	@SubscribeEvent
	public void onMouseClick(InputEvent.MouseInputEvent event) {
		MovingObjectPosition movingObjectPosition = minecraft.objectMouseOver;
		// getEventButtonState is true only for a press, so releases never move a corner.
		if (!Mouse.getEventButtonState() || movingObjectPosition == null || !isAxe(minecraft.thePlayer.getHeldItem())) return;
		// Returns when the targeted hit carries no block position.
		if (movingObjectPosition.getBlockPos() == null) return;
		Block block = minecraft.thePlayer.worldObj.getBlockState(movingObjectPosition.getBlockPos()).getBlock();
		if (block == null) return;
		// Button 0 is the left mouse button and button 1 is the right. Because each is checked
		// with its own if, one event sets at most one corner.
		if (Mouse.getEventButton() == 0) {//Pos 1
			pos1 = new BlockPos(movingObjectPosition.getBlockPos().getX(), movingObjectPosition.getBlockPos().getY(), movingObjectPosition.getBlockPos().getZ());
		}
		if (Mouse.getEventButton() == 1) {//Pos 2
			pos2 = new BlockPos(movingObjectPosition.getBlockPos().getX(), movingObjectPosition.getBlockPos().getY(), movingObjectPosition.getBlockPos().getZ());
		}
	}

	@SubscribeEvent
	public void onRenderWorldLast(RenderWorldLastEvent event) {
		if (pos1 == null || pos2 == null || minecraft.thePlayer == null) return;
		// The minimum and maximum are computed on every frame, so the corners can be picked in any
		// order.
		RenderUtils.drawOutline(pos1, pos2, MathUtils.getMin(pos1, pos2), MathUtils.getMax(pos1, pos2), new Color(pos1Color), new Color(pos2Color),
				new Color(outlineColor), width.value, event.partialTicks);
	}

	/**
	 * Checks the Forge tool classes of the held item, so any item declaring the "axe" class
	 * counts, not only vanilla axes. An empty hand gives false.
	 */
	public static boolean isAxe(final ItemStack stack) {
		return stack != null && stack.getItem() != null && stack.getItem().getToolClasses(stack).contains("axe");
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
		return "World Edit CUI";
	}

	@Override
	public String getDescription() {
		return "Displayer WorldEdit Selections";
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
