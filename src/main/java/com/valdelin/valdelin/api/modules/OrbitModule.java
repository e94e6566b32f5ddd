/*
 * Base class for modules. The constructor lower-cases the aliases, adds the instance to
 * EnumModuleCategory.catMap under its descriptor, and decides from the marker interfaces whether
 * enabling subscribes it to the Forge event bus. setEnabled runs onEnable or onDisable before
 * storing the flag, then calls update; overrides of those hooks must call super to keep the event
 * bus registration. setHud wires a HudElement for HudModule implementations.
 */
package com.valdelin.valdelin.api.modules;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;

import java.util.LinkedHashSet;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;

public abstract class OrbitModule {

    //Shortcuts to the categories for subclasses
    protected static final EnumModuleCategory FACTIONS = EnumModuleCategory.FACTIONS;
    protected static final EnumModuleCategory HYPIXEL = EnumModuleCategory.HYPIXEL;
    protected static final EnumModuleCategory SKYBLOCK = EnumModuleCategory.SKYBLOCK;
    protected static final EnumModuleCategory SCHEMATICA = EnumModuleCategory.SCHEMATICA;
    protected static final EnumModuleCategory FPS = EnumModuleCategory.FPS;
    protected static final EnumModuleCategory OTHER = EnumModuleCategory.OTHER;
    protected static final EnumModuleCategory HUD = EnumModuleCategory.HUD;


    private final transient String[] aliases;
    /**
     * Fixed in the constructor; it only decides whether onEnable and onDisable touch the Forge
     * event bus.
     */
    final transient boolean eventBusModule;

    public abstract HudElement<OrbitModule> getHudElement();

    /**
     * Does nothing unless this is a HudModule; the element reaches the module through
     * setHudElement before its HudInfo and parent are set.
     */
    public final void setHud() {
        if (this instanceof HudModule) {
            final HudModule module = (HudModule) this;
            HudElement<OrbitModule> hud = module.createHudElement();
            hud.setHudInfo(module.getHudInfo());
            hud.setParent((OrbitModule) module);
        }
    }
    /**
     * @return all aliases for module.
     */
    protected abstract String[] setAliases();

    /**
     * Runs before subclass fields are initialised, so setAliases and getDescriptor must not rely
     * on subclass instance fields.
     */
    public OrbitModule() {
        this.aliases = setAliases();
        if (aliases != null && aliases.length != 0) {
            for (int i = 0; i < aliases.length; i++) {
                // Changes the returned array in place, e.g. {"Fly"} becomes {"fly"}; a null
                // element throws NullPointerException.
                aliases[i] = aliases[i].toLowerCase();
            }
        }
        // A null descriptor groups the module under "General"; otherwise Descriptors.PVP, for
        // example, keys it as "PVP".
        final String descriptor = this.getDescriptor() == null ? "General" : this.getDescriptor().toString();
        try {
            // Touching catMap first initialises EnumModuleCategory and so loads every category
            // icon; any failure here aborts module construction.
            EnumModuleCategory.catMap.computeIfAbsent(descriptor, key -> new LinkedHashSet<>()).add(this);
        } catch (NullPointerException e) {
            throw new RuntimeException("NULL OBJECT WHEN ADDING TO THE DESCRIPTOR LIST");
        } catch (Throwable err) {
            err.printStackTrace();
            throw new RuntimeException("COULD NOT LOAD MODULE "+ this.getClass());
        }
        // AvoidEventBus is checked first, so a module implementing both interfaces stays off the
        // event bus.
        if (this instanceof AvoidEventBus) {
            this.eventBusModule = false;
            return;
        }
        if (this instanceof AutoEventBus) {
            this.eventBusModule = true;
            return;
        }
        this.eventBusModule = false;

    }

    /**
     * Gets the lower case aliases of the module
     */
    public final String[] getAliases() {
        return this.aliases;
    }
    protected static Minecraft minecraft = Minecraft.getMinecraft();

    /**
     * Enabled state of a module
     */
    @ConfigProperty(settingName = "Enabled")
    private boolean enabled = false;
    /**
     * This determines wheter a module needs to be saved in the configuration file
     */
    private transient boolean needsToBeSaved = true;

    private ResourceLocation imageLocation = null;

    /**
     * Determines whether or not a module is enabled or not
     */

    public void setEnabled(final boolean enabled) {
        // The hook runs before the flag changes, so isEnabled inside it still returns the old
        // state; passing the current state runs the hook again.
        if (enabled) {
            this.onEnable();
        } else {
            this.onDisable();
        }
        this.enabled = (enabled);
        // update sees the new state because the flag is stored first.
        update();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setNeedsToBeSaved(final boolean needsToBeSaved) {
        this.needsToBeSaved = needsToBeSaved;
    }

    public boolean needsToBeSaved() {
        return this.needsToBeSaved;
    }
    
    /**
     * This method gets called when the module is enabled
     */
    public void onEnable() {
        if (this.eventBusModule) {
            MinecraftForge.EVENT_BUS.register(this);
        }
    }

    /**
     * This method gets called when the module is disabled
     */
    public void onDisable() {
        if (this.eventBusModule) {
            MinecraftForge.EVENT_BUS.unregister(this);
        }
    }
    /**
     * This method gets called every time a module gets toggled
     */
    public void update() {
        
    }

    public void setImageLocation(ResourceLocation location) {
        this.imageLocation = location;
    }

    /**
     * Null until setImageLocation is called.
     */
    public ResourceLocation getImageLocation() {
        return this.imageLocation;
    }

    public abstract String getName();
    public abstract String getDescription();
    public abstract Object getDescriptor();
    public abstract EnumModuleCategory getCategory();

    /**
     * Hands this module to the ModuleManager that Manager.getManager returns.
     */
    public void save() {
        Manager.getManager(ModuleManager.class).saveModule(this);
    }
}
