/*
 * Holds the colours and the water flag used when drawing schematics. Static getters let render
 * code read them without a module reference. Each colour getter returns the custom colour only
 * when the module is enabled and that colour's toggle is on. Otherwise it returns a fixed value
 * equal to the field's initial value, so a disabled module reproduces the stock colours. Every
 * getter reads the static instance, so it must not be called before the constructor has run, or a
 * NullPointerException follows.
 */
package com.valdelin.valdelin.module.schematic;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;

import net.minecraft.util.ResourceLocation;

@ModInfo(fileName = "schemRenderSettings")
public class SchemRenderSettings extends OrbitModule {

  public SchemRenderSettings() {
    instance = this;
    super.setImageLocation(
        new ResourceLocation("valdelin:gui/modules/icons/render settings.png"));
  }

  @ConfigProperty(settingName = "Render Mising Blocks In Water")
  private boolean renderInWater = false;

  @ConfigProperty(settingName = "Custom Bad Block Color")
  private boolean doBadBlock = true;

  /**
   * Controls whether getAirBlockColor() returns airColor; the setting is labelled "Extra".
   */
  @ConfigProperty(settingName = "Custom Extra Block Color")
  private boolean doAirBlock = true;

  @ConfigProperty(settingName = "Custom Missing Block Color")
  private boolean doMissingBlock = true;

  /**
   * Controls whether getInvalidStateColor() returns invalidStateColor.
   */
  @ConfigProperty(settingName = "Custom Invalid State Block Color")
  private boolean doFacingBlock = true;

  @ConfigProperty(
    settingName = "Bad Block Tint",
    settingCategory = ConfigProperty.OrbitSettingCategory.COLOR
  )
  private int badBlockColor = 0xFF0000;

  @ConfigProperty(
    settingName = "Air Color",
    settingCategory = ConfigProperty.OrbitSettingCategory.COLOR
  )
  private int airColor = 0xBF00BF;

  @ConfigProperty(
    settingName = "Missing Block Tint",
    settingCategory = ConfigProperty.OrbitSettingCategory.COLOR
  )
  private int missingBlockColor = 0x00BFFF;

  @ConfigProperty(
    settingName = "Invalid Block State Tint",
    settingCategory = ConfigProperty.OrbitSettingCategory.COLOR
  )
  private int invalidStateColor = 0xBF5F00;

  /**
   * Set by the constructor. A later construction replaces it.
   */
  private static SchemRenderSettings instance = null;

  /**
   * Restores the four colours to their initial values and leaves the five toggles as they are.
   */
  private void defaults() {
    this.invalidStateColor = 0xBF5F00;
    this.missingBlockColor = 0x00BFFF;
    this.airColor = 0xBF00BF;
    this.badBlockColor = 0xFF0000;
  }

  /**
   * Returns true only when both the module and the setting are on; a disabled module always gives
   * false.
   */
  public static boolean renderInWater() {
    return instance.isEnabled() && instance.renderInWater;
  }

  /**
   * For example, with the module disabled this returns 0x00BFFF whatever missingBlockColor holds.
   * The other three colour getters follow the same pattern with their own fallback values.
   */
  public static int getMissingBlockColor() {
    return instance.isEnabled()
            && instance.doMissingBlock
        ? instance.missingBlockColor
        : 0x00BFFF;
  }

  public static int getBadBlockColor() {
    return instance.isEnabled()
            && instance.doBadBlock
        ? instance.badBlockColor
        : 0xFF0000;
  }

  public static int getAirBlockColor() {
    return instance.isEnabled()
            && instance.doAirBlock
        ? instance.airColor
        : 0xBF00BF;
  }

  public static int getInvalidStateColor() {
    return instance.isEnabled()
            && instance.doFacingBlock
        ? instance.invalidStateColor
        : 0xBF5F00;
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
    return "Render Settings";
  }

  @Override
  public String getDescription() {
    return "Settings for your schematica rendering";
  }

  @Override
  public Object getDescriptor() {
    return "RENDERING";
  }

  @Override
  public EnumModuleCategory getCategory() {
    return EnumModuleCategory.SCHEMATICA;
  }
}
