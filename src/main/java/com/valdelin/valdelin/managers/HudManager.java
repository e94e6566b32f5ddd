/*
 * Holds the HUD elements supplied by the modules and draws them whenever render() is called.
 * addElements rebuilds the list in module order and skips modules without an element. render sets
 * up the overlay at GUI scale 1, then draws each enabled element scaled about its own x,y
 * position. A screen implementing DontRenderHud suppresses drawing.
 */
package com.valdelin.valdelin.managers;

import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.OrbitModule;

import gui.type.DontRenderHud;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.client.renderer.GlStateManager;

public final class HudManager extends Manager {

    /**
     * Reads getManager, so both HudManager and ModuleManager must exist first; the list is
     * replaced by the current modules' elements.
     */
    public static void addElements() {
        final List<HudElement<OrbitModule>> list = Manager.getManager(HudManager.class).hudElements;
        list.clear();
        for (final OrbitModule orbitModule : Manager.getManager(ModuleManager.class).getOrbitModules()) {
            final HudElement<OrbitModule> element = orbitModule.getHudElement();
            if (element != null) {
                list.add(element);
            }
        }
    }

    public HudManager() {
        this.register();
    }

    /**
     * Filled only by addElements; drawn in list order, so later elements draw over earlier ones.
     */
    private final List<HudElement<OrbitModule>> hudElements = new LinkedList<>();

    public void render() {
        if (OrbitAPI.minecraft.currentScreen instanceof DontRenderHud) {
            return;
        }
        final int oldScale = OrbitAPI.minecraft.gameSettings.guiScale;
        // The scale is forced to 1 just while the overlay projection is built, then restored so
        // the user's setting is unchanged.
        OrbitAPI.minecraft.gameSettings.guiScale = 1;
        OrbitAPI.minecraft.entityRenderer.setupOverlayRendering();
        OrbitAPI.minecraft.gameSettings.guiScale = oldScale;
        GlStateManager.pushMatrix();
        for (final HudElement<OrbitModule> element : this.hudElements) {
            if (element.isEnabled()) {
                GlStateManager.pushMatrix();
                // Translate, scale, translate back scales about the element's corner. With x=100
                // and scale 2, a point at 110 lands at 120 while 100 stays put.
                GlStateManager.translate(element.getX(), element.getY(), 0.0F);
                GlStateManager.scale(element.getScale(), element.getScale(), element.getScale());
                GlStateManager.translate(-element.getX(), -element.getY(), 0.0F);
                element.onRender();
                GlStateManager.popMatrix();
            }
        }
        // Sets the GL colour before the final pop, so an element's last colour does not stay set
        // for the drawing that follows.
        GlStateManager.color(255.0F, 255.0F, 255.0F, 1.0F);
        GlStateManager.popMatrix();
        // Rebuilds the projection at the real GUI scale for overlays drawn after the HUD.
        OrbitAPI.minecraft.entityRenderer.setupOverlayRendering();
    }

    public List<HudElement<OrbitModule>> getHudElements() {
        return this.hudElements;
    }

}
