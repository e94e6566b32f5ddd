/*
 * Empty class with no fields or methods.
 */
package com.github.galroren.schematica.client.gui.control;

public class GuiSchematicHistory
{
}
