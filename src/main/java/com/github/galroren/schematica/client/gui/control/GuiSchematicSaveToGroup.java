/*
 * A GuiScreen subclass that adds no fields or overrides.
 */
package com.github.galroren.schematica.client.gui.control;

import net.minecraft.client.gui.GuiScreen;

public class GuiSchematicSaveToGroup extends GuiScreen
{
}
