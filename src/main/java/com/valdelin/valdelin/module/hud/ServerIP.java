/*
 * Shows the address of the multiplayer server the client is connected to, prefixed with "ServerIP:
 * " and lowercased. Nothing is drawn outside a remote server session. The style settings are read
 * from the config fields on each render and passed with the HUD element to RenderText. The
 * remaining members expose the element and layout info and identify the module as a HUD entry.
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

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;

@ModInfo(fileName = "serverIPHud")
public class ServerIP extends OrbitModule implements HudModule {

    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.WHITE.getRGB();

    @ConfigProperty(settingName = "Chroma")
    private boolean chromaToggle = false;

    @ConfigProperty(settingName = "Background")
    private boolean backGround = false;

    @ConfigProperty(settingName = "Text Shadow")
    private boolean textShadow = false;

    /**
     * Background opacity setting, read through its value field when rendering and when filling the
     * background box.
     */
    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);

    /**
     * Layout info starting at all zeros; unlike the transient fields it stays with the object when
     * serialized.
     */
    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    transient HudElement<OrbitModule> hudElement;

    /**
     * Both helpers are taken or built once, when the module object is constructed.
     */
    transient FontRenderer fontRenderer = Minecraft.getMinecraft().fontRendererObj;
    transient ChromaColor rainbowColor = new ChromaColor();

    /**
     * With Background on, fills the element's area with black at the configured alpha, e.g. 150 of
     * 255 gives a half-see-through box. With it off, nothing is drawn.
     */
    private void drawBackground() {
        if (backGround) {
            Gui.drawRect(hudElement.getX(), hudElement.getY(),
                    hudElement.getX() + hudElement.getWidth(), hudElement.getY() + hudElement.getHeight(),
                    new Color(0, 0, 0, this.backgroundAlpha.value).getRGB());
        }
    }

    @Override
    public void renderHudElement() {

        // Nothing is drawn with no player loaded, in a singleplayer world or on a server joined
        // without server data, since there is no remote server address to show then.
        if (minecraft.thePlayer == null || minecraft.isSingleplayer() || minecraft.getCurrentServerData() == null) return;

        // Server data is read fresh each frame, so a new server shows right after reconnecting.
        // Lowercasing makes capitals typed into the server list show in lower case.
        new RenderText("ServerIP: " + Minecraft.getMinecraft().getCurrentServerData().serverIP.toLowerCase(), hudElement, this.backGround, this.backgroundAlpha.value, this.chromaToggle, this.color, this.textShadow);
    }

    @Override
    public boolean isHudElementEnabled() {
        return this.isEnabled();
    }

    @Override
    public void setHudElement(HudElement<OrbitModule> element) {
        // Until this is set, renderHudElement passes a null element to RenderText.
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
        return "Server IP";
    }

    @Override
    public String getDescription() {
        return "Displays the server IP";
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
