// Stand-in for the schematic classes the tree imports but does not hold; plain, enough for the client to run.
package com.github.galroren.schematica.client.renderer;

public class RenderSchematic {
    public static final RenderSchematic INSTANCE = new RenderSchematic();

    /** How many times the render was refreshed. */
    public int refreshes;

    public void refresh() {
        refreshes++;
    }
}
