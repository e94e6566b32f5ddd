/*
 * Plain holder pairing a schematic world with a name; both fields are public and can be
 * reassigned.
 */
package com.github.galroren.schematica.client.gui.control.util;

import com.github.galroren.schematica.client.world.SchematicWorld;

public class SchematicHistory
{
    public SchematicWorld schematicWorld;
    public String name;

    public SchematicHistory(SchematicWorld schematicWorld, String name)
    {
        this.schematicWorld = schematicWorld;
        this.name = name;
    }
}
