/*
 * Page identifiers, each carrying the label returned by toString; SETTINGS is labelled "FPS".
 */
package gui.pages;

public enum EnumPage {

    MODS("ALL MODS"),
    MACROS("MACROS"),
    GROUPS("GROUPS"),
    PROFILES("PROFILES"),
    SETTINGS("FPS"),
    COSMETICS("COSMETICS")
    ;

    private final String name;

    EnumPage(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
