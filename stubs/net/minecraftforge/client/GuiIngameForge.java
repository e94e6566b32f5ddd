// Stand-in for Forge's GuiIngameForge (the host supplies the real one).
package net.minecraftforge.client;

import net.minecraft.client.gui.GuiIngame;

/**
 * Empty, so it posts none of Forge's overlay events.
 */
public class GuiIngameForge extends GuiIngame {
}
