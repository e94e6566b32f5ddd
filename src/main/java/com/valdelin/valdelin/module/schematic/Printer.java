/*
 * Turns the printer on and off and holds its settings. Each update() call mirrors whether the
 * module is enabled onto the shared SchematicPrinter's printing flag, so the module toggle is what
 * starts and stops printing. The constructor stores itself in a static field, and other code reads
 * these public settings through getInstance(). The nine slot toggles are also offered as one array
 * by getSwapSlotsArr(). ConfigurationHandler.loadConfigurationSwapSlots() is called both at
 * construction and on every update.
 */
package com.valdelin.valdelin.module.schematic;

import com.github.galroren.schematica.client.printer.SchematicPrinter;
import com.github.galroren.schematica.handler.ConfigurationHandler;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;

import net.minecraft.util.ResourceLocation;

@ModInfo(fileName = "printer")
public class Printer extends OrbitModule {

  @ConfigProperty(settingName = "Disable Gens")
  public boolean disableGens = false;

  @ConfigProperty(settingName = "Messy Printer")
  public boolean messyPrinter = false;

  @ConfigProperty(settingName = "MP Destroy Air")
  public boolean destroyair = false;

  /**
   * IntSave arguments are the minimum, default and maximum. For example, timeout runs from 0
   * to 20 and starts at 2.
   */
  @ConfigProperty(settingName = "Timeout")
  public IntSave timeout = new IntSave(0, 2, 20);

  /**
   * By the IntSave rule above, this runs from 1 to 9 and starts at 5.
   */
  @ConfigProperty(settingName = "Place Distance")
  public IntSave placeDistance = new IntSave(1, 5, 9);

  /**
   * Starts at 0, so by default there is no delay. It can go up to 20.
   */
  @ConfigProperty(settingName = "Delay")
  public IntSave delay = new IntSave(0, 0, 20);

  @ConfigProperty(settingName = "Place Instantly")
  public boolean placeInsantly = true;

  @ConfigProperty(settingName = "Require Held Items")
  public boolean setHeldItem = true;

  @ConfigProperty(settingName = "Place Banners")
  public boolean placeBanners = true;

  @ConfigProperty(settingName = "Bridge Mode")
  public boolean scanForAir = false;

  @ConfigProperty(settingName = "Place Adjacent")
  public boolean placeAdjacent = true;

  @ConfigProperty(settingName = "Destroy Blocks")
  public boolean destroyBlocks = false;

  @ConfigProperty(settingName = "Delay Powered Blocks From Breaking")
  public boolean delayPowered = true;

  @ConfigProperty(settingName = "Destroy Instantly")
  public boolean destroyInstantly = false;

  /**
   * The nine slot toggles map to array indices 0 to 8 in getSwapSlotsArr(). By default slots 1 and
   * 2 are off and 3 to 9 are on.
   */
  @ConfigProperty(settingName = "Use Slot 1")
  public boolean slot1 = false;

  @ConfigProperty(settingName = "Use Slot 2")
  public boolean slot2 = false;

  @ConfigProperty(settingName = "Use Slot 3")
  public boolean slot3 = true;

  @ConfigProperty(settingName = "Use Slot 4")
  public boolean slot4 = true;

  @ConfigProperty(settingName = "Use Slot 5")
  public boolean slot5 = true;

  @ConfigProperty(settingName = "Use Slot 6")
  public boolean slot6 = true;

  @ConfigProperty(settingName = "Use Slot 7")
  public boolean slot7 = true;

  @ConfigProperty(settingName = "Use Slot 8")
  public boolean slot8 = true;

  @ConfigProperty(settingName = "Use Slot 9")
  public boolean slot9 = true;

  /**
   * Holds the most recently constructed Printer. A second construction replaces the first.
   */
  private static transient Printer INSTANCE;

  public Printer() {
    INSTANCE = this;
    ConfigurationHandler.loadConfigurationSwapSlots();
    super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/printer.png"));
  }

  /**
   * Entry i is the "Use Slot i+1" setting. With the defaults this gives {false, false, true, true,
   * true, true, true, true, true}. A fresh array is built on each call, so writing to it does not
   * change the settings.
   */
  public boolean[] getSwapSlotsArr() {
    return new boolean[] {slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8, slot9};
  }

  /**
   * Returns null until a Printer has been constructed.
   */
  public static Printer getInstance() {
    return INSTANCE;
  }

  @Override
  public void update() {
    // The constructor ran before the saved settings were read in, so the slots are read again here.
    ConfigurationHandler.loadConfigurationSwapSlots();
    // setPrinting is called only when the printer's flag differs from the module state, so
    // repeated updates with nothing changed make no calls. Disabling the module stops printing on
    // the next update.
    if (isEnabled()) {
      if (!SchematicPrinter.INSTANCE.isPrinting()) {
        SchematicPrinter.INSTANCE.setPrinting(true);
      }
    } else {
      if (SchematicPrinter.INSTANCE.isPrinting()) {
        SchematicPrinter.INSTANCE.setPrinting(false);
      }
    }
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
    return "Printer";
  }

  @Override
  public String getDescription() {
    return "Places blocks for you while schematica is loaded";
  }

  @Override
  public Object getDescriptor() {
    return "RAIDING";
  }

  @Override
  public EnumModuleCategory getCategory() {
    return EnumModuleCategory.SCHEMATICA;
  }
}
