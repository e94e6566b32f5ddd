/*
 * Names each menu texture by its resource location and, while the enum class initializes, reads
 * each one through Minecraft's resource manager and decodes it with ImageIO to record its pixel
 * width and height. These reads run in the constant constructors, so the client's resource manager
 * must be ready before EnumResource is first touched, and one unreadable texture makes the whole
 * enum fail to initialize.
 */
package gui.resources;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public enum EnumResource {
    GUI_BACKGROUND(new ResourceLocation("valdelin:gui/background.png")),
    SELECTED_PAGE(new ResourceLocation("valdelin:gui/selectedmenu.png")),

    SELECTED_MODULE_CATEGORY(new ResourceLocation("valdelin:gui/modules/categories/selectedcategory.png")),

    MODULE_BOX_SETTINGS(new ResourceLocation("valdelin:gui/modules/settings.png")),

    SUB_CATEGORY_DIVIDER(new ResourceLocation("valdelin:gui/subcategorydivider.png")),
    MODULE_SETTINGS_AREA(new ResourceLocation("valdelin:gui/modulesettings/settingsarea.png")),
    DIRECTION_ARROW_1(new ResourceLocation("valdelin:gui/modulesettings/direction_arrow1.png")),
    DIRECTION_ARROW_2(new ResourceLocation("valdelin:gui/modulesettings/direction_arrow2.png")),
    DIRECTION_BODY(new ResourceLocation("valdelin:gui/modulesettings/directionbody.png")),
    KEYBIND_BACKGROUND(new ResourceLocation("valdelin:gui/modulesettings/keybind background.png")),

    COSMETIC_BUTTON(new ResourceLocation("valdelin:gui/cosmetic button.png"));

    public final ResourceLocation resourceLocation;
    public final int iconWidth, iconHeight;

    EnumResource(ResourceLocation resourceLocation) {
        this.resourceLocation = resourceLocation;

        try (InputStream inputStream = Minecraft.getMinecraft().getResourceManager().getResource(this.resourceLocation).getInputStream()) {
            BufferedImage image = ImageIO.read(inputStream);

            iconWidth = image.getWidth();
            iconHeight = image.getHeight();
        } catch (Throwable err) {
            throw new RuntimeException("could not read texture");
        }
    }
}
