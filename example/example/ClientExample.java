package example;

import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.mixins.hooks.GuiIngameForgeHook;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import java.io.File;

/**
 * Does Forge's and Minecraft's part and no more: a window, a world with the player in it, the
 * mod's lifecycle, then a frame loop of ticks, input, the open screen and the HUD hook. It prints
 * what the HUD drew and the chat lines. Runs for the seconds given, or until the window closes.
 */
public class ClientExample {

    public static void main(String[] args) throws Exception {
        long seconds = args.length > 0 ? Long.parseLong(args[0]) : Long.MAX_VALUE / 1000;

        Display.setDisplayMode(new DisplayMode(854, 480));
        Display.setTitle("Orbit");
        Display.create();
        Keyboard.create();
        Mouse.create();

        Minecraft mc = Minecraft.getMinecraft();
        mc.theWorld = new World();
        mc.thePlayer = new EntityPlayerSP(mc.theWorld, "Player");
        mc.theWorld.spawnEntityInWorld(mc.thePlayer);

        new File("config").mkdirs(); // Forge makes the config folder before any mod loads
        Orbit orbit = new Orbit();
        orbit.preInit(new FMLPreInitializationEvent());
        orbit.init(new FMLInitializationEvent());

        GuiIngameForgeHook hud = new GuiIngameForgeHook();
        long end = System.currentTimeMillis() + seconds * 1000;
        long second = System.currentTimeMillis();
        int frames = 0;
        int chatShown = 0;
        while (!Display.isCloseRequested() && System.currentTimeMillis() < end) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            while (Mouse.next()) {
                if (MinecraftForge.EVENT_BUS.post(new MouseEvent())) {
                    continue;
                }
                if (mc.currentScreen != null) {
                    mc.currentScreen.handleMouseInput();
                }
                MinecraftForge.EVENT_BUS.post(new InputEvent.MouseInputEvent());
            }
            while (Keyboard.next()) {
                if (mc.currentScreen != null) {
                    mc.currentScreen.handleKeyboardInput();
                }
                MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));

            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
            mc.entityRenderer.setupOverlayRendering();
            if (mc.currentScreen != null) {
                mc.currentScreen.drawScreen(Mouse.getX(), mc.displayHeight - Mouse.getY(), 1.0F);
            }
            mc.fontRendererObj.drawn.clear();
            hud.t(mc.displayWidth, mc.displayHeight, 1.0F, new CallbackInfo());
            Display.update();
            Display.sync(60);

            frames++;
            if (System.currentTimeMillis() - second >= 1000) {
                Minecraft.debugFPS = frames;
                frames = 0;
                second = System.currentTimeMillis();
                System.out.println("HUD: " + String.join(" | ", mc.fontRendererObj.drawn));
            }
            for (; chatShown < mc.ingameGUI.getChatGUI().lines.size(); chatShown++) {
                IChatComponent line = mc.ingameGUI.getChatGUI().lines.get(chatShown);
                System.out.println("Chat: " + line.getFormattedText());
            }
        }
        Display.destroy();
        System.exit(0);
    }
}
