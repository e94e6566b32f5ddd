/*
 * Draws a module tile whose image depends on whether the module is enabled and whether the mouse
 * is over it. Textures are picked from a static table of resource locations, where the row is the
 * state and the column is hover or normal. A module that is an OrbitSettingsModule always gets the
 * first entry of the disabled row.
 */
package gui.components;

import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.OrbitSettingsModule;

import gui.regions.GuiRegion;

import net.minecraft.util.ResourceLocation;

public class ModuleBoxComponent extends Component {

    public ModuleBoxComponent(GuiRegion region, OrbitModule module) {
        super(region);

        this.module = module;

    }

    @Override
    protected void render(int mouseX, int mouseY, float partialTicks) {

        ResourceLocation resource;

        // Settings modules skip the enabled and hover check and always draw boxes[0][0].
        if (!(module instanceof OrbitSettingsModule)) {

            if (module.isEnabled()) {
                resource = isMouseOver() ? boxes[1][0] : boxes[1][1];
            } else {
                resource = isMouseOver() ? boxes[0][0] : boxes[0][1];
            }

        } else {
            resource = boxes[0][0];
        }

        Texture.renderTexture(resource, region);

    }


    public final OrbitModule module;
    public Texture settingsComponent;

    /**
     * Only rows 0 and 1 hold textures; rows 2 and 3 are empty arrays that render never indexes.
     */
    private final static ResourceLocation[][] boxes = new ResourceLocation[4][];


    static {

        boxes[0 /* Disabled */] = new ResourceLocation[] {new ResourceLocation("valdelin:gui/modules/disabled-hover-mod.png"), new ResourceLocation("valdelin:gui/modules/disabled-mod.png")}; //Hover, Normal
        boxes[1 /* Enabled */] = new ResourceLocation[] {new ResourceLocation("valdelin:gui/modules/enabled-hover-mod.png"), new ResourceLocation("valdelin:gui/modules/enabled-mod.png")}; //Hover, Normal
        boxes[2] = new ResourceLocation[0];
        boxes[3] = new ResourceLocation[0];
    }
}
