/*
 * Static drawing helpers for HUD elements; drawRect fills the rectangle a HudInfo describes with
 * one colour.
 */
package com.valdelin.valdelin.api.hud;

import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.util.Vec4f;

import net.minecraft.client.gui.Gui;

public final class HudDrawUtil {

    public static void drawTextElement(HudModule module, String text, int color) {

    }
    public static void drawTextElement(HudModule module, String text, Vec4f color) {

    }


    public static void drawRect(HudInfo info, int color) {
        // Gui.drawRect takes corner coordinates, so x 10 and width 50 give a right edge of 60.
        Gui.drawRect(info.getX(), info.getY(), info.getX() + info.getWidth(),
                info.getY() + info.getHeight(), color);
    }
}
