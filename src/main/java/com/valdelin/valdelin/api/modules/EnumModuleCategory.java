/*
 * Module categories, each with a display name, a disabled flag and an icon whose pixel size is
 * read once while the constant is built. The static catMap, filled by OrbitModule constructors,
 * groups module instances by descriptor string in insertion order.
 */
package com.valdelin.valdelin.api.modules;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public enum EnumModuleCategory {
    ALL("ALL"),
    FACTIONS("FACTIONS"),
    HYPIXEL("HYPIXEL", true),
    SKYBLOCK("SKYBLOCK", true),
    SCHEMATICA("SCHEMATIC"),
    FPS("FPS"),
    OTHER("OTHER"),
    HUD("HUD");

    public final String name;
    public final ResourceLocation icon;
    public final int iconWidth;
    public final int iconHeight;

    public static final Map<String, Set<OrbitModule>> catMap = new Object2ObjectLinkedOpenHashMap<>();
    public final boolean disabled;

    EnumModuleCategory(final String name) {
        this(name, false);
    }

    EnumModuleCategory(final String name, final boolean disabled) {
        this.name = name;
        // The path uses the name string, not the constant, so SCHEMATICA loads
        // categories/SCHEMATIC.png.
        this.icon = new ResourceLocation("valdelin:gui/modules/categories/" + name + ".png");
        // Read the icon once to get its real dimensions
        try (InputStream stream = Minecraft.getMinecraft().getResourceManager().getResource(this.icon).getInputStream()) {
            BufferedImage image = ImageIO.read(stream);
            this.iconWidth = image.getWidth();
            this.iconHeight = image.getHeight();
        } catch (final Throwable err){
            // This runs during enum initialisation, so one unreadable icon makes the whole enum,
            // and every category, fail to load.
            throw new RuntimeException("could not read texture");
        }
        this.disabled = disabled;
    }

    @Override
    public String toString() {
        return name;
    }

}
