/*
 * Descriptor strings for client-side modules; OrbitModule groups each module in
 * EnumModuleCategory.catMap under the toString of its descriptor, so returning one of these keys
 * the module by that exact string.
 */
package com.valdelin.valdelin.api.modules;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class Descriptors {
    public static final String PVP = "PVP";
    public static final String VISUAL = "VISUAL";
    public static final String RAIDING = "RAIDING";
    public static final String CANNONING = "CANNONING";
    public static final String PATCHING = "PATCHING";
    public static final String RENDERING = "RENDERING";
    public static final String HUD = "HUD";
    public static final String FPS ="FPS";
    public static final String SKYBLOCK = "SKYBLOCK";
    public static final String HYPIXEL = "HYPIXEL";


}
