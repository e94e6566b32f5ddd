package example;

import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.events.SocketMessageEvent;
import com.valdelin.valdelin.handler.SocketHandler;
import com.valdelin.valdelin.mixins.hooks.GuiIngameForgeHook;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.client.event.DrawBlockHighlightEvent;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import java.io.File;

import stub.server.StubServer;

/**
 * Does Forge's and Minecraft's part and no more: a window, a world with the player in it, the
 * mod's lifecycle, then a frame loop of ticks, input, the open screen and the HUD hook. It prints
 * what the HUD drew and the chat lines. Runs for the seconds given, or until the window closes.
 * Unless orbit.socket.host and orbit.socket.port name a server, it starts the stand-in server on
 * loopback and points the client's socket setting at it; the player is a WovenPlayer.
 */
public class ClientExample {

    public static void main(String[] args) throws Exception {
        // The argument is the run length in seconds; an argument that is not a number throws
        // NumberFormatException before any window opens.
        long seconds = args.length > 0 ? Long.parseLong(args[0]) : Long.MAX_VALUE / 1000;

        Display.setDisplayMode(new DisplayMode(1280, 720)); // the menu takes 860 x 546 around the centre
        Display.setTitle("Orbit");
        Display.create();
        Keyboard.create();
        Mouse.create();

        Minecraft mc = Minecraft.getMinecraft();
        mc.displayWidth = Display.getWidth();
        mc.displayHeight = Display.getHeight();
        mc.theWorld = new World();
        if (System.getProperty(SocketHandler.HOST_PROPERTY) == null) {
            StubServer server = new StubServer();
            System.setProperty(SocketHandler.HOST_PROPERTY, server.getHost());
            System.setProperty(SocketHandler.PORT_PROPERTY, String.valueOf(server.getPort()));
        }
        mc.thePlayer = new WovenPlayer(mc.theWorld, "Player");
        // Spawning puts the player in loadedEntityList, which renderPlayers walks each frame.
        mc.theWorld.spawnEntityInWorld(mc.thePlayer);

        new File("config").mkdirs(); // Forge makes the config folder before any mod loads
        Orbit orbit = new Orbit();
        orbit.preInit(new FMLPreInitializationEvent());
        orbit.init(new FMLInitializationEvent());
        MinecraftForge.EVENT_BUS.register(new Object() {
            @SubscribeEvent
            public void onSocketMessage(SocketMessageEvent event) {
                System.out.println("Socket: " + event.getName() + " " + event.getValues());
            }
        });
        // Posted after init, so handlers built in pre-init receive it.
        MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientConnectedToServerEvent()); // joined a game server

        GuiIngameForgeHook hud = new GuiIngameForgeHook();
        long end = System.currentTimeMillis() + seconds * 1000;
        long second = System.currentTimeMillis();
        int frames = 0;
        int chatShown = 0;
        while (!Display.isCloseRequested() && System.currentTimeMillis() < end) {
            // START comes before input, and SocketHandler posts the messages it has queued on
            // START, so socket listeners run before this tick's keys.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            if (mc.currentScreen != null) {
                mc.currentScreen.handleInput(); // an open screen takes the input itself
            }
            if (mc.currentScreen == null) { // key bindings and Forge's input events only without a screen
                while (Mouse.next()) {
                    // A cancelled MouseEvent keeps the click from the key bindings, the screen and
                    // MouseInputEvent.
                    if (MinecraftForge.EVENT_BUS.post(new MouseEvent())) {
                        continue;
                    }
                    // Buttons map to negative key codes: left button 0 becomes -100, right 1
                    // becomes -99.
                    updateKeyBinding(Mouse.getEventButton() - 100, Mouse.getEventButtonState());
                    // A screen may have been opened by an earlier event of this tick.
                    if (mc.currentScreen != null) {
                        mc.currentScreen.handleMouseInput();
                    }
                    MinecraftForge.EVENT_BUS.post(new InputEvent.MouseInputEvent());
                }
                while (Keyboard.next()) {
                    updateKeyBinding(Keyboard.getEventKey(), Keyboard.getEventKeyState());
                    if (mc.currentScreen != null) { // opened by an earlier key of this tick
                        mc.currentScreen.handleKeyboardInput();
                    }
                    MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
                }
            }
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(mc.thePlayer)); // the player's update
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));

            // The world pass goes first (block pick, players, RenderWorldLastEvent), then the 2D
            // overlay, the screen and the HUD on top.
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
            pickBlock(mc);
            renderPlayers(mc);
            MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1.0F)); // the end of the world pass
            mc.entityRenderer.setupOverlayRendering();
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(new RenderGameOverlayEvent(1.0F, new ScaledResolution(mc)),
                    RenderGameOverlayEvent.ElementType.FOOD)); // after the hunger bar
            if (mc.currentScreen != null) {
                // LWJGL counts mouse Y up from the bottom and screens count down from the top; Y
                // 700 in the 720-high window is 20.
                mc.currentScreen.drawScreen(Mouse.getX(), mc.displayHeight - Mouse.getY(), 1.0F);
            }
            // Cleared before renderHud, so the line printed each second holds the text of a single
            // frame.
            mc.fontRendererObj.drawn.clear();
            hud.renderHud(mc.displayWidth, mc.displayHeight, 1.0F, new CallbackInfo());
            Display.update();
            Display.sync(60);

            frames++;
            // Roughly once a second, debugFPS gets the number of frames counted since the last
            // report.
            if (System.currentTimeMillis() - second >= 1000) {
                Minecraft.debugFPS = frames;
                frames = 0;
                second = System.currentTimeMillis();
                System.out.println("HUD: " + String.join(" | ", mc.fontRendererObj.drawn));
            }
            // chatShown counts the lines already printed, so each new chat line prints once.
            for (; chatShown < mc.ingameGUI.getChatGUI().lines.size(); chatShown++) {
                IChatComponent line = mc.ingameGUI.getChatGUI().lines.get(chatShown);
                System.out.println("Chat: " + line.getFormattedText());
            }
        }
        Display.destroy();
        System.exit(0);
    }

    /** As the game does for each key or button event it reads: a button is key code button - 100. */
    private static void updateKeyBinding(int keyCode, boolean pressed) {
        KeyBinding.setKeyBindState(keyCode, pressed);
        if (pressed) {
            KeyBinding.onTick(keyCode);
        }
    }

    /** The block the player looks at within reach, and the highlight event the game posts for it. */
    private static void pickBlock(Minecraft mc) {
        Vec3 eyes = mc.thePlayer.getPositionEyes(1.0F);
        Vec3 look = mc.thePlayer.getLook(1.0F);
        // Reach is 4.5 blocks along the look vector; looking straight down from eyes at y 65.62,
        // the trace ends at y 61.12.
        mc.objectMouseOver = mc.theWorld.rayTraceBlocks(eyes, eyes.addVector(look.xCoord * 4.5, look.yCoord * 4.5, look.zCoord * 4.5), false, false, true);
        // The trace can return a result that is not a block hit, so only a BLOCK hit gets the
        // highlight event.
        if (mc.objectMouseOver != null && mc.objectMouseOver.typeOfHit == MovingObjectPosition.MovingObjectType.BLOCK) {
            MinecraftForge.EVENT_BUS.post(new DrawBlockHighlightEvent(mc.thePlayer, mc.objectMouseOver, 1.0F));
        }
    }

    /**
     * The game's world pass, reduced to the players: a camera three blocks behind the player and
     * each player's render event, where the client draws its wings.
     */
    private static void renderPlayers(Minecraft mc) {
        RenderManager camera = mc.getRenderManager();
        camera.viewerPosX = mc.thePlayer.posX;
        // The camera sits 1.25 above the player's feet and 3 blocks toward +Z.
        camera.viewerPosY = mc.thePlayer.posY + 1.25;
        camera.viewerPosZ = mc.thePlayer.posZ + 3;
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        // Near plane 0.1, far plane 100; the width to height ratio of 0.18 to 0.10 is 1.8, close
        // to 1280 / 720.
        GL11.glFrustum(-0.09, 0.09, -0.05, 0.05, 0.1, 100);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        // Textures stay on for the wings drawn in the render events.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        for (Entity entity : mc.theWorld.loadedEntityList) {
            if (entity instanceof EntityPlayer) {
                MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre((EntityPlayer) entity, 1.0F));
            }
        }
    }
}
