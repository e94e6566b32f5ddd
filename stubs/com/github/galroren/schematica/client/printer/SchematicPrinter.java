// Stand-in for the schematic classes the tree imports but does not hold; plain, enough for the client to run.
package com.github.galroren.schematica.client.printer;

public class SchematicPrinter {
    public static final SchematicPrinter INSTANCE = new SchematicPrinter();

    /** How many times the printer was refreshed. */
    public int refreshes;

    public void refresh() {
        refreshes++;
    }

    private boolean printing;

    public boolean isPrinting() {
        return printing;
    }

    public void setPrinting(boolean printing) {
        this.printing = printing;
    }
}
