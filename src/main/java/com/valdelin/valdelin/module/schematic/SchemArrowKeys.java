/*
 * Moves the loaded schematic one block per key press, using four configurable keys. The direction
 * depends on where the player faces: right, left, forward and backward map to the world axes
 * according to the player's horizontal facing. While sneaking, forward and backward move the
 * schematic up and down instead. After each move the schematic renderer is refreshed. The cooldown
 * field is carried between events, so presses closer than 25 ms apart are dropped. The four key
 * checks are separate ifs, so if two bindings share a key, both moves apply in one event.
 */
package com.valdelin.valdelin.module.schematic;

import com.github.galroren.schematica.client.renderer.RenderSchematic;
import com.github.galroren.schematica.proxy.ClientProxy;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;

import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.lwjgl.input.Keyboard;

@ModInfo(fileName = "arrowKeys")
public class SchemArrowKeys extends OrbitModule implements AutoEventBus {
  public SchemArrowKeys() {
    super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/arrow keys.png"));
  }

  /**
   * Moves the schematic one block away from the way the player faces, or one block down while
   * sneaking.
   */
  @ConfigProperty(settingName = "Move Backward")
  private KeyBindSave moveBackwardKeybind = new KeyBindSave();

  @ConfigProperty(settingName = "Move Forward")
  private KeyBindSave moveForwardKeybind = new KeyBindSave();

  @ConfigProperty(settingName = "Move Right")
  private KeyBindSave moveRightKeybind = new KeyBindSave();

  @ConfigProperty(settingName = "Move Left")
  private KeyBindSave moveLeftKeybind = new KeyBindSave();

  /**
   * A millisecond timestamp; presses before it are ignored. It starts at 0, so the first press
   * always passes.
   */
  private transient long cooldown = 0;

  @SubscribeEvent
  public void onInputEvent(InputEvent.KeyInputEvent event) {
    // Ignores key releases, keys when no schematic is loaded, and presses while the 25 ms cooldown
    // from the previous press is still running.
    if (ClientProxy.schematic == null || !Keyboard.getEventKeyState() || cooldown > System.currentTimeMillis()) return;

    // Only the four horizontal facings occur here, so each switch below always makes exactly one
    // move.
    EnumFacing facing = minecraft.thePlayer.getHorizontalFacing();

    // Right is clockwise from the facing direction. Facing north (toward −Z), right is east, so X
    // goes up by one. Facing east, right is south, so Z goes up by one.
    if (Keyboard.getEventKey() == moveRightKeybind.keyBind) {
      switch (facing) {
        case NORTH:
          ClientProxy.schematic.position.blockX++;
          break;
        case SOUTH:
          ClientProxy.schematic.position.blockX--;
          break;
        case EAST:
          ClientProxy.schematic.position.blockZ++;
          break;
        case WEST:
          ClientProxy.schematic.position.blockZ--;
          break;
      }

      // Refreshes the renderer after each move so the drawn schematic follows the changed
      // position.
      RenderSchematic.INSTANCE.refresh();
    }

    // The exact mirror of the right move. For example, facing north, X goes down by one.
    if (Keyboard.getEventKey() == moveLeftKeybind.keyBind) {
      switch (facing) {
        case NORTH:
          ClientProxy.schematic.position.blockX--;
          break;
        case SOUTH:
          ClientProxy.schematic.position.blockX++;
          break;
        case EAST:
          ClientProxy.schematic.position.blockZ--;
          break;
        case WEST:
          ClientProxy.schematic.position.blockZ++;
          break;
      }

      RenderSchematic.INSTANCE.refresh();
    }

    // Backward is opposite the facing direction. For example, facing north, backward is south, so
    // Z goes up by one. Sneaking lowers Y by one instead and leaves X and Z alone.
    if (Keyboard.getEventKey() == moveBackwardKeybind.keyBind) {
      if (minecraft.thePlayer.isSneaking()) {
        ClientProxy.schematic.position.blockY--;
      } else {
        switch (facing) {
          case NORTH:
            ClientProxy.schematic.position.blockZ++;
            break;
          case SOUTH:
            ClientProxy.schematic.position.blockZ--;
            break;
          case EAST:
            ClientProxy.schematic.position.blockX--;
            break;
          case WEST:
            ClientProxy.schematic.position.blockX++;
            break;
        }
      }

      RenderSchematic.INSTANCE.refresh();
    }

    // Forward is the facing direction. For example, facing east, X goes up by one; facing north, Z
    // goes down by one. Sneaking raises Y by one instead.
    if (Keyboard.getEventKey() == moveForwardKeybind.keyBind) {
      if (minecraft.thePlayer.isSneaking()) {
        ClientProxy.schematic.position.blockY++;
      } else {
        switch (facing) {
          case NORTH:
            ClientProxy.schematic.position.blockZ--;
            break;
          case SOUTH:
            ClientProxy.schematic.position.blockZ++;
            break;
          case EAST:
            ClientProxy.schematic.position.blockX++;
            break;
          case WEST:
            ClientProxy.schematic.position.blockX--;
            break;
        }
      }

      RenderSchematic.INSTANCE.refresh();
    }

    // Set on every press that gets past the first check, including keys bound to nothing here. Any
    // key press therefore blocks moves for the next 25 ms.
    cooldown = System.currentTimeMillis() + 25;
  }

  @Override
  public HudElement<OrbitModule> getHudElement() {
    // No HUD element is provided, so callers get null.
    return null;
  }

  @Override
  protected String[] setAliases() {
    return new String[0];
  }

  @Override
  public String getName() {
    return "Arrow Keys";
  }

  @Override
  public String getDescription() {
    return "Move your schematic with the arrow keys";
  }

  @Override
  public Object getDescriptor() {
    return "VISUAL";
  }

  @Override
  public EnumModuleCategory getCategory() {
    return EnumModuleCategory.SCHEMATICA;
  }
}
