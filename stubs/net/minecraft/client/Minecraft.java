// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

import org.lwjgl.opengl.Display;

public class Minecraft {
    private static final Minecraft theMinecraft = new Minecraft();

    /** Frames drawn in the last second; the host's frame loop sets it. */
    public static int debugFPS;

    public EntityPlayerSP thePlayer;
    public World theWorld;
    public GuiScreen currentScreen;
    /** What the crosshair points at; the host sets it each frame. */
    public MovingObjectPosition objectMouseOver;
    public int displayWidth = 854;
    public int displayHeight = 480;
    public final GameSettings gameSettings = new GameSettings();
    public final FontRenderer fontRendererObj = new FontRenderer();
    public final GuiIngame ingameGUI = new GuiIngame();
    public final EntityRenderer entityRenderer = new EntityRenderer(this);
    private final IResourceManager resourceManager = new SimpleReloadableResourceManager();
    private final RenderManager renderManager = new RenderManager();
    private ServerData currentServerData;
    private boolean fullscreen;

    public static Minecraft getMinecraft() {
        return theMinecraft;
    }

    public static int getDebugFPS() {
        return debugFPS;
    }

    public IResourceManager getResourceManager() {
        return resourceManager;
    }

    public RenderManager getRenderManager() {
        return renderManager;
    }

    /** Null while in singleplayer. */
    public void setServerData(ServerData serverData) {
        this.currentServerData = serverData;
    }

    public ServerData getCurrentServerData() {
        return currentServerData;
    }

    public boolean isSingleplayer() {
        return currentServerData == null;
    }

    public boolean isFullScreen() {
        return fullscreen;
    }

    /** Only the flag: the host's own display switch is not part of the stand-in. */
    public void toggleFullscreen() {
        fullscreen = !fullscreen;
    }

    public void displayGuiScreen(GuiScreen screen) {
        if (currentScreen != null) {
            currentScreen.onGuiClosed();
        }
        currentScreen = screen;
        if (screen != null) {
            if (Display.isCreated()) {
                displayWidth = Display.getWidth();
                displayHeight = Display.getHeight();
            }
            ScaledResolution resolution = new ScaledResolution(this);
            screen.setWorldAndResolution(this, resolution.getScaledWidth(), resolution.getScaledHeight());
        }
    }
}
