/*
 * Draws a texture only on frames where a predicate, tested against a fixed object given at
 * construction, returns true.
 */
package gui.components;

import gui.regions.GuiRegion;
import gui.resources.EnumResource;

import java.util.function.Predicate;

import net.minecraft.util.ResourceLocation;

public class PredicatedTexture<T> extends Texture {
    /**
     * The predicate is tested on every render, so the texture appears or disappears as soon as the
     * object's state changes.
     */
    public PredicatedTexture(GuiRegion region, ResourceLocation resourceLocation, T object, Predicate<T> predicate) {
        super(region, resourceLocation);

        this.object = object;
        this.predicate = predicate;
    }

    public PredicatedTexture(GuiRegion region, EnumResource enumResource, T object, Predicate<T> predicate) {
        this(region, enumResource.resourceLocation, object, predicate);
    }

    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {

        if (predicate.test(object)) { //Only render if predicate returns true
            super.render(mouseX, mouseY, partialTicks);
        }

    }

    public final Predicate<T> predicate;
    public final T object;
}
