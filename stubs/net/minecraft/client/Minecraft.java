// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.DefaultResourcePack;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.ResourcePackRepository;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Session;
import net.minecraft.world.World;

import org.lwjgl.opengl.Display;

public class Minecraft {
    private static final Minecraft theMinecraft = new Minecraft();

    /** Frames drawn in the last second; the host's frame loop sets it. */
    public static int debugFPS;

    public EntityPlayerSP thePlayer;
    public World theWorld;
    public GuiScreen currentScreen;
    public int displayWidth = 854;
    public int displayHeight = 480;
    public final GameSettings gameSettings = new GameSettings();
    public final FontRenderer fontRendererObj = new FontRenderer();
    public final GuiIngame ingameGUI = new GuiIngame();
    public final EntityRenderer entityRenderer = new EntityRenderer(this);
    private final IResourceManager resourceManager = new SimpleReloadableResourceManager();
    private final TextureManager renderEngine = new TextureManager(resourceManager);
    private final Framebuffer framebuffer = new Framebuffer();
    private final RenderManager renderManager = new RenderManager();
    /** The signed-in account; the launcher would pass it, here an offline "Player". */
    public Session session = new Session("Player");

    public static Minecraft getMinecraft() {
        return theMinecraft;
    }

    public static int getDebugFPS() {
        return debugFPS;
    }

    public IResourceManager getResourceManager() {
        return resourceManager;
    }

    public TextureManager getTextureManager() {
        return renderEngine;
    }

    public RenderManager getRenderManager() {
        return renderManager;
    }

    public Session getSession() {
        return session;
    }

    /**
     * The game replaces a null screen with its main menu when no world is loaded, or its death
     * screen when the player is dead; here null always just closes the screen.
     */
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

    /** What the crosshair points at; the host sets it each frame. */
    public MovingObjectPosition objectMouseOver;
    public final DefaultResourcePack mcDefaultResourcePack = new DefaultResourcePack();
    private final ResourcePackRepository resourcePackRepository = new ResourcePackRepository();
    private final RenderItem renderItem = new RenderItem();
    private Entity renderViewEntity;
    /** Set while connected to a server; null in singleplayer. */
    private ServerData currentServerData;
    private boolean fullscreen;

    public ResourcePackRepository getResourcePackRepository() {
        return resourcePackRepository;
    }

    public RenderItem getRenderItem() {
        return renderItem;
    }

    /** The entity the camera follows: the player unless the host set another. */
    public Entity getRenderViewEntity() {
        return renderViewEntity == null ? thePlayer : renderViewEntity;
    }

    public NetHandlerPlayClient getNetHandler() {
        return thePlayer != null ? thePlayer.sendQueue : null;
    }

    public ServerData getCurrentServerData() {
        return currentServerData;
    }

    public void setServerData(ServerData serverDataIn) {
        this.currentServerData = serverDataIn;
    }

    public boolean isFullScreen() {
        return fullscreen;
    }

    /** Only the flag: the host's own display switch is not part of the stand-in. */
    public void toggleFullscreen() {
        fullscreen = !fullscreen;
    }

    /** The stand-in plays on a server exactly when server data is set. */
    public boolean isSingleplayer() {
        return currentServerData == null;
    }

    public Framebuffer getFramebuffer() {
        return framebuffer;
    }
}
