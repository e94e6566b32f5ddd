/*
 * Wraps a TTF resource location and turns it into font instances through Fonts.getOrCreateFont,
 * keyed by that location plus a pixel size. Sizes come from the FontSize enum or from a raw int.
 */
package teltevex.fonts;

import dev.weltavio.fonts.Fonts;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class OrbitFonts {

    private final String resourceLocation;

    /**
     * The constructor is private, so the public constants are the only instances.
     */
    private OrbitFonts(String resourceLocation) {
        this.resourceLocation = resourceLocation;
    }

    public static final OrbitFonts MONTSERRAT = new OrbitFonts("bhcore:fonts/monR.ttf");

    public static Fonts getFont(OrbitFonts font, FontSize size) {
        return Fonts.getOrCreateFont(font.resourceLocation , size.size);
    }

    public static Fonts getFont(OrbitFonts font, int size) {
        return Fonts.getOrCreateFont(font.resourceLocation , size);
    }


    public enum FontSize {
        _16, _20, _24, _28, _32, _36, _40, _44, _48, _52, _56, _60, _64;

        /**
         * Each constant's size is parsed from its name with the underscore removed: _24 becomes
         * "24", then 24.
         */
        public final int size = Integer.parseInt(this.name().replace("_", ""));

    }

}
