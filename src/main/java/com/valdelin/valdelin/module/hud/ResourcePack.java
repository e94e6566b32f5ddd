/*
 * Shows the name of a resource pack on the HUD. getCurrentPack takes the first entry of the
 * client's resource pack repository list, or the built-in default pack when that list is empty.
 * Each render passes that pack's name with the style settings and the HUD element to RenderText.
 * The other members expose the element and layout info and describe the module as a HUD entry.
 */
package com.valdelin.valdelin.module.hud;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.module.util.RenderText;
import com.valdelin.valdelin.util.ChromaColor;

import java.awt.Color;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.client.resources.ResourcePackRepository;

@ModInfo(fileName = "resourcePackHud")
public class ResourcePack extends OrbitModule implements HudModule {

    /**
     * Opaque white packed as an ARGB int, used as the text color setting.
     */
    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.WHITE.getRGB();

    @ConfigProperty(settingName = "Chroma")
    private boolean chromaToggle = false;

    @ConfigProperty(settingName = "Background")
    private boolean backGround = false;

    @ConfigProperty(settingName = "Text Shadow")
    private boolean textShadow = false;

    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);

    /**
     * Layout info, not transient, so it stays with the object on serialization while the element
     * and helpers below do not.
     */
    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    transient HudElement<OrbitModule> hudElement;

    /**
     * Taken from the client once, when this module object is constructed.
     */
    transient FontRenderer fontRenderer = Minecraft.getMinecraft().fontRendererObj;
    transient ChromaColor rainbowColor = new ChromaColor();

    private IResourcePack getCurrentPack() {

        List<ResourcePackRepository.Entry> list = Minecraft.getMinecraft().getResourcePackRepository().getRepositoryEntries();

        // An empty entry list falls back to the client's default pack, so a pack is always
        // returned. With one or more entries, only index 0 is used.
        return (list.size() > 0 ? list.get(0).getResourcePack() : Minecraft.getMinecraft().mcDefaultResourcePack);
    }

    /**
     * With Background on, fills the element's bounds with black at the Background Alpha value,
     * e.g. 150 out of 255 gives a see-through box. With it off, nothing is drawn.
     */
    private void drawBackground() {
        if (backGround) {
            // Right and bottom edges are x plus width and y plus height, so the rectangle matches
            // the element exactly.
            Gui.drawRect(hudElement.getX(), hudElement.getY(),
                    hudElement.getX() + hudElement.getWidth(), hudElement.getY() + hudElement.getHeight(),
                    new Color(0, 0, 0, this.backgroundAlpha.value).getRGB());
        }
    }

    @Override
    public void renderHudElement() {
        // The pack is looked up again on every render, so a change of pack shows on the next
        // frame.
        new RenderText(getCurrentPack().getPackName(), hudElement, this.backGround, this.backgroundAlpha.value, this.chromaToggle, this.color, this.textShadow);
    }

    @Override
    public boolean isHudElementEnabled() {
        return this.isEnabled();
    }

    @Override
    public void setHudElement(HudElement<OrbitModule> element) {
        // Until this is called, hudElement is null and renderHudElement passes null to RenderText.
        this.hudElement = element;
    }

    @Override
    public HudInfo getHudInfo() {
        return this.hudInfo;
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return this.hudElement;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Resource Pack";
    }

    @Override
    public String getDescription() {
        return "Displays your active resource pack";
    }

    @Override
    public Object getDescriptor() {
        return "HUD";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.HUD;
    }
}
