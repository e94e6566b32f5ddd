/*
 * Client-side features for one server, each switched by its own setting: a HUD of pet cooldown
 * rings, a soul mode label, armour tags in front of player names, and a rally waypoint. Most
 * handlers first check their toggle and then isOnMinecadia, which matches the connected server
 * address. Right-clicking with a skull hands the held stack to Pet.getPetData. Chat lines are
 * passed to Chat and, once formatting codes are stripped, to FRally. renderHudElement draws the
 * static pets map through renderHorizontal or renderVertical, and getCooldown drops expired
 * entries from it. The rally point is cleared either by a key press or, in tick, after
 * rallyClearTime seconds pass without a new rally.
 */
package com.valdelin.valdelin.module.factions.pvp;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.module.factions.pvp.minecadia.Armor;
import com.valdelin.valdelin.module.factions.pvp.minecadia.Chat;
import com.valdelin.valdelin.module.factions.pvp.minecadia.FRally;
import com.valdelin.valdelin.module.factions.pvp.minecadia.Pet;
import com.valdelin.valdelin.module.other.rendering.Waypoints;
import com.valdelin.valdelin.util.ChromaColor;
import com.valdelin.valdelin.util.OrbitVec3;
import com.valdelin.valdelin.util.StringUtils;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectMap;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toRadians;
import static org.lwjgl.opengl.GL11.GL_LINE_SMOOTH;
import static org.lwjgl.opengl.GL11.GL_LINE_STRIP;
import static org.lwjgl.opengl.GL11.GL_ONE_MINUS_SRC_ALPHA;
import static org.lwjgl.opengl.GL11.GL_POLYGON;
import static org.lwjgl.opengl.GL11.GL_SRC_ALPHA;
import static org.lwjgl.opengl.GL11.glColor4f;
import static org.lwjgl.opengl.GL11.glDisable;
import static org.lwjgl.opengl.GL11.glEnable;
import static org.lwjgl.opengl.GL11.glLineWidth;
import static org.lwjgl.opengl.GL11.glPopMatrix;
import static org.lwjgl.opengl.GL11.glPushMatrix;
import static org.lwjgl.opengl.GL11.glScalef;

@ModInfo(fileName = "minecadia")
public class Minecadia extends OrbitModule implements AutoEventBus, HudModule {

    public Minecadia() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/minecadia.png"));
    }

    private final transient Minecraft minecraft = Minecraft.getMinecraft();
    private final transient RenderItem renderItem = minecraft.getRenderItem();
    private final transient ChromaColor rainbowColor = new ChromaColor();

    /**
     * Static and shared across instances, keyed by the pet's name. The linked map keeps
     * insertion order, so HUD slots are laid out in the order entries were added. getCooldown
     * removes an entry once its time has passed.
     */
    public static transient Object2ObjectLinkedOpenHashMap<String, Pet> pets = new Object2ObjectLinkedOpenHashMap<>();
    /**
     * Static and shared; render reads it to choose between the enabled and disabled text of the
     * soul mode label.
     */
    public static transient boolean soulStatus = false;

    /**
     * Gates both the cooldown HUD in renderHudElement and the skull right-click capture in
     * rightyClicker.
     */
    @ConfigProperty(settingName = "Pet Cooldowns")
    private boolean petToggle = false;

    @ConfigProperty(settingName = "Soul Gem Label")
    private boolean soulToggle = false;

    @ConfigProperty(settingName = "Armor Label")
    private boolean armorToggle = false;

    /* Pet Gui */

    @ConfigProperty(settingName = "Horizontal Mode")
    private boolean horizontalMode = false;

    /**
     * Colour settings hold packed ARGB ints from Color.getRGB. getColor uses this one for the
     * ring, the pie and the text whenever chroma is off.
     */
    @ConfigProperty(settingName = "Pet Colors"
            ,settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int petColor = Color.WHITE.getRGB();

    /* F Rally Waypoints */

    @ConfigProperty(settingName = "Show F Rally")
    private boolean rallyToggle = false;

    @ConfigProperty(settingName = "F Rally WayPoint Color"
            ,settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.YELLOW.getRGB();

    @ConfigProperty(settingName = "Clear F Rally")
    public KeyBindSave rallyClearKey = new KeyBindSave(0);

    /**
     * Measured in seconds; tick multiplies the value by 1000 before comparing it with
     * milliseconds.
     */
    @ConfigProperty(settingName = "F Rally Clear Time")
    public IntSave rallyClearTime = new IntSave(1, 60, 500);

    /* Pet General */

    // cool down color generator
    @ConfigProperty(settingName = "Chroma")
    private boolean chromaToggle = false;

    @ConfigProperty(settingName = "Background")
    private boolean backGround = false;

    @ConfigProperty(settingName = "Text Shadow")
    private boolean textShadow = false;

    /**
     * Its value is the alpha of the black rectangle drawn by drawBackground. Color's constructor
     * throws if a component is outside 0–255.
     */
    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);

    /**
     * Starts with every field at zero and is handed out by getHudInfo.
     */
    HudInfo hudInfo = new HudInfo(0,0,0,0);
    /**
     * Supplied through setHudElement. The render methods read its position and write its size, so
     * it must be set before renderHudElement runs.
     */
    transient HudElement<OrbitModule> hudElement;

    /**
     * Lays the pets out left to right in 20-pixel slots, each drawing the item icon, a ring, a pie
     * of the remaining time and the seconds as text. The loop only reads the map it is given, so
     * it is safe for getCooldown to remove entries from the shared map at the same time.
     */
    private void renderHorizontal(Object2ObjectLinkedOpenHashMap<String, Pet> pets, boolean live) {
        drawBackground();
        int x = hudElement.getX(); // The default x offset
        int width = 0;
        for (Object2ObjectMap.Entry<String, Pet> pet : pets.object2ObjectEntrySet()) {
            Pet petData = pet.getValue();
            String coolDown = getCooldown(pet.getKey(), pet.getValue(), live);
            int textWidth = minecraft.fontRendererObj.getStringWidth(coolDown);
            // With the height at 18, 18 / 8 is 2 in integer division, so the icon's top edge sits
            // at y + 1.
            renderItem.renderItemAndEffectIntoGUI(petData.item, x + 1, hudElement.getY() + hudElement.getHeight() / 8 - 1);
            // With the height at 18, the centre is (x + 3 + 6, y + 9) = (x + 9, y + 9), and a
            // radius of 7 keeps the ring inside the slot.
            drawCircleHollow((hudElement.getY() + hudElement.getHeight() / 2), (x + 3 + hudElement.getHeight() / 3), 7, 100);
            // Seconds left, compared against levelCD, set how much of the ring is filled.
            drawCircleFilled((hudElement.getY() + hudElement.getHeight() / 2), (x + 3 + hudElement.getHeight() / 3), 7, 100, (petData.cdEndMS - System.currentTimeMillis()) / 1000.0, petData.levelCD, live);
            // drawString scales by 0.4, so the GUI position is divided by 0.4 here. For x = 100,
            // the text centre falls at 250 + 23 scaled units, which is 109.2 on screen.
            drawString(x / 0.4F + 23 - (float) (textWidth / 2.0), hudElement.getY() / 0.4F + 19, coolDown);
            x += 20;
            width += 20;
        }
        // Sets default width/height
        hudElement.setHeight(18);
        // Each slot adds 20 and the last loses its 2-pixel gap, so three pets give a width of 58.
        // The size is set only after drawing, so drawBackground on the next frame uses it.
        hudElement.setWidth(width - 2);
    }

    /**
     * Lays the pets out top to bottom in 20-pixel slots, mirroring renderHorizontal. The element
     * is fixed at 18 wide, and its height grows with the number of pets.
     */
    private void renderVertical(Object2ObjectLinkedOpenHashMap<String, Pet> pets, boolean live) {
        drawBackground();
        int y = hudElement.getY();
        int height = 0;
        for (Object2ObjectMap.Entry<String, Pet> pet : pets.object2ObjectEntrySet()) {
            Pet petData = pet.getValue();
            String coolDown = getCooldown(pet.getKey(), pet.getValue(), live);
            int textWidth = minecraft.fontRendererObj.getStringWidth(coolDown);
            // With the width at 18, width / 8 is 2, so the icon sits at X + 1.
            renderItem.renderItemAndEffectIntoGUI(petData.item, hudElement.getX() + hudElement.getWidth() / 8 - 1, (y + 1));
            // With the width at 18, the centre is (X + 9, y + 3 + 6) = (X + 9, y + 9).
            drawCircleHollow(((y + 3) + hudElement.getWidth() / 3), (hudElement.getX() + hudElement.getWidth() / 2), 7, 100);
            drawCircleFilled(((y + 3) + hudElement.getWidth() / 3), (hudElement.getX() + hudElement.getWidth() / 2), 7, 100, (petData.cdEndMS - System.currentTimeMillis()) / 1000.0, petData.levelCD, live);
            drawString(hudElement.getX() / 0.4F + 23 - textWidth / 2, y / 0.4F + 19, coolDown);
            y += 20;
            height += 20;
        }
        // Two pets give 40 − 2 = 38 pixels of height.
        hudElement.setHeight(height - 2);
        hudElement.setWidth(18);
    }

    /**
     * When live is false, this always returns "180.0" and removes nothing. Otherwise it drops an
     * expired entry from the shared map and returns "0.0". The remaining time is rounded to one
     * decimal, so 12345 ms left gives "12.3".
     */
    private String getCooldown(String name, Pet petData, boolean live) {
        if (!live) return "180.0";
        if (System.currentTimeMillis() > petData.cdEndMS) {
            pets.remove(name);
            return "0.0";
        }
        else {
            return Math.round(((petData.cdEndMS - System.currentTimeMillis()) / 1000.0) * 10.0) / 10.0 + "";
        }
    }

    /**
     * This reduces to fullAngle × currentCD / maxCD. For example, 30 seconds left of a 60-second
     * cooldown sweeps 2π × 0.5 = π, a half circle.
     */
    private double calcPercentage(double fullAngle, double currentCD, double maxCD) {
        return fullAngle * ((currentCD / maxCD * 100) / 100);
    }

    /**
     * Draws the outline ring at full opacity. The vertex format holds position only, so the colour
     * comes from the glColor4f state set just before.
     */
    private void drawCircleHollow(double centerY, double centerX, double radius, int sides) {
        Tessellator tessellator = Tessellator.getInstance();
        WorldRenderer worldrenderer = tessellator.getWorldRenderer();
        final double TWICE_PI = PI * 2.0;
        final Color c = getColor();

        GlStateManager.disableTexture2D();
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        glEnable(GL_LINE_SMOOTH);
        glLineWidth(2f);
        glColor4f(c.getRed() / 255.0F, c.getGreen() / 255.0F, c.getBlue() / 255.0F, 1.0F);

        // The loop runs to i == sides so the last vertex meets the first and the outline closes.
        worldrenderer.begin(GL_LINE_STRIP, DefaultVertexFormats.POSITION);

        worldrenderer.pos(centerY, centerX, 0.0D);
        for (int i = 0; i <= sides; i++) {
            // The offset of 180° makes i = 0 start at the top, where y = centerY − radius. With
            // 100 sides, the vertices are 3.6° apart, and 101 of them are emitted.
            double angle = TWICE_PI * i / sides + toRadians(180);
            double y = centerY + (cos(angle) * radius);
            double x = centerX + (sin(angle) * radius);
            worldrenderer.pos(x, y, 0.0D).endVertex();
        }
        tessellator.draw();

        glDisable(GL_LINE_SMOOTH);
        GlStateManager.disableBlend();
        GlStateManager.enableTexture2D();
    }

    /**
     * Draws a translucent pie over the ring. When live is false, the pie always covers the whole
     * circle.
     */
    private void drawCircleFilled(double centerY, double centerX, double radius, int sides, double currentCD, double maxCD, boolean live) {
        Tessellator tessellator = Tessellator.getInstance();
        WorldRenderer worldrenderer = tessellator.getWorldRenderer();
        Color c = getColor();
        double sweepAngle;

        // When live, the sweep shrinks as the cooldown runs down, so the pie empties toward the
        // starting angle at the top.
        if (!live) sweepAngle = PI * 2.0;
        else sweepAngle = calcPercentage(PI * 2.0, currentCD, maxCD);

        GlStateManager.disableTexture2D();
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        // Depth testing is off while the pie is drawn and is switched back on at the end.
        GlStateManager.disableDepth();

        glEnable(GL_LINE_SMOOTH);
        // An alpha of 0.2 keeps the pie translucent, so the ring and the icon still show through.
        glColor4f(c.getRed() / 255.0F, c.getGreen() / 255.0F, c.getBlue() / 255.0F, 0.2F);

        // The centre vertex comes first, and the arc vertices then fan out from it into a pie
        // slice.
        worldrenderer.begin(GL_POLYGON, DefaultVertexFormats.POSITION);

        worldrenderer.pos(centerX, centerY, 0.0D).endVertex();
        for (int i = 0; i <= sides; i++) {
            double angle = sweepAngle * i / sides + toRadians(180);
            double y = centerY + (cos(angle) * radius);
            double x = centerX + (sin(angle) * radius);
            worldrenderer.pos(x, y, 0.0D).endVertex();
        }
        tessellator.draw();

        glDisable(GL_LINE_SMOOTH);
        GlStateManager.disableBlend();
        GlStateManager.enableTexture2D();
        GlStateManager.enableDepth();
    }

    /**
     * Callers pass coordinates that are already divided by 0.4, because the matrix here is scaled
     * by 0.4 between the push and the pop. The chroma path casts those positions to int.
     */
    private void drawString(float posX, float posY, String s) {
        int textColor = getColor().getRGB();
        glPushMatrix();
        glScalef(0.4f, 0.4f, 0.4f);
        GlStateManager.disableDepth();
        if (chromaToggle)
            rainbowColor.drawChromaString(s, (int) posX, (int) posY, textShadow);
        else minecraft.fontRendererObj.drawString(s, posX, posY, textColor, textShadow);
        GlStateManager.enableDepth();
        glPopMatrix();
    }

    /**
     * Fills the element's current bounds, which are the sizes written at the end of the previous
     * render.
     */
    private void drawBackground(){
        if (backGround) {
            Gui.drawRect(hudElement.getX(), hudElement.getY(), hudElement.getX() + hudElement.getWidth(), hudElement.getY() + hudElement.getHeight(), new Color(0, 0, 0, backgroundAlpha.value).getRGB());
        }
    }

    /**
     * When chroma is on, each call takes a new value from rainbowColor.getNext, so the ring, the
     * pie and the text each make their own call.
     */
    private Color getColor() {
        if (chromaToggle)
            return new Color(rainbowColor.getNext());
        else return new Color(petColor);
    }

    /**
     * Returns true only when the current server address contains the matched text. Any exception
     * during the check counts as false.
     */
    private boolean isOnMinecadia() {
        ServerData serverData = minecraft.getCurrentServerData();
        if (serverData == null) return false;
        try {
            // In singleplayer the checked name is "localhost", which does not match, so the method
            // returns false.
            String serverIP = minecraft.isSingleplayer() ? "localhost" : minecraft.getCurrentServerData().serverIP;
            if (!(serverIP.toLowerCase().contains("minecadia"))) return false;
        } catch (Throwable err) {
            return false;
        }
        return true;
    }

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        long now = System.currentTimeMillis();
        // Runs on every client tick, whatever rallyToggle is set to. With a value of 60, the rally
        // is cleared once more than 60000 ms have passed since FRally.last.
        if (now - FRally.last.get() > rallyClearTime.value * 1000L) {
            FRally.clear();
        }
    }

    /**
     * Draws the active rally point as the waypoints are drawn, in the rally colour.
     */
    @SubscribeEvent
    public void renderRally(RenderWorldLastEvent e) {
        if (!rallyToggle || !FRally.active.get()) return;
        OrbitVec3 point = new OrbitVec3(FRally.rallyPoint.getX(), FRally.rallyPoint.getY(), FRally.rallyPoint.getZ());
        Manager.getManager(ModuleManager.class).getModule(Waypoints.class).renderWaypoint(point, "F Rally", null, new Color(color));
    }

    @SubscribeEvent
    public void key(KeyBindManager.KeyBindEvent event) {
        // Compares the saved key code with the code of the pressed key, and clears the rally when
        // they match.
        if (rallyClearKey.keyBind == event.keyCode) {
            FRally.clear();
        }
    }

    @SubscribeEvent
    public void message(ClientChatReceivedEvent e) {
        try {
            // Chat parsing happens for every message, before any toggle or server check. Errors
            // are printed and the handler carries on.
            new Chat().chatParse(e.message.getFormattedText());
        } catch (Throwable err) {
            err.printStackTrace();
        }

        if (!rallyToggle) return;
        if (!isOnMinecadia()) return;

        String s = e.message.getUnformattedText();

        // replaceAll takes a regex, but each code is a section sign followed by a digit or letter,
        // so each one matches literally and is removed.
        for (EnumChatFormatting value : EnumChatFormatting.values()) {
            s = s.replaceAll(value.toString(), "");
        }

        try {
            FRally.process(s);
        } catch (Throwable ignored) {
        }
    }

    @SubscribeEvent
    public void render(RenderGameOverlayEvent event) {
        if (!soulToggle) return;
        if (!isOnMinecadia()) return;
        // The label is drawn once per frame, in the TEXT overlay pass, and only while the
        // inventory holds an emerald.
        if (event.type != RenderGameOverlayEvent.ElementType.TEXT) return;
        if (!minecraft.thePlayer.inventory.hasItem(Items.emerald)) return;

        String text = StringUtils.getInstance().colorize(String.format("&f&lSoul Mode: %s", soulStatus ? "&a&lEnabled" : "&c&lDisabled"));
        ScaledResolution res = new ScaledResolution(minecraft);
        int width = minecraft.fontRendererObj.getStringWidth(text);
        // The label is centred horizontally and sits 80 pixels above the bottom of the screen. A
        // scaled width of 480 and text 100 wide give x = 240 − 50 = 190.
        minecraft.fontRendererObj.drawString(text, res.getScaledWidth() / 2 - width / 2, res.getScaledHeight() - 80, 0xFFFFFF, false);
    }

    @SubscribeEvent
    public void rightyClicker(PlayerInteractEvent e) {
        if (!petToggle) return;
        if (!isOnMinecadia()) return;

        try {
            // Any action whose name contains RIGHT_CLICK passes, whether the click hits the air or
            // a block. Any exception, such as one from an empty hand, is swallowed and the click
            // is ignored.
            if (e.action.name().contains("RIGHT_CLICK")) {
                if (minecraft.thePlayer.getHeldItem().getItem().equals(Items.skull))
                    new Pet().getPetData(minecraft.thePlayer.getHeldItem(), true);
            }
        } catch (Throwable ignored) {
        }
    }

    @SubscribeEvent
    public void onRenderName(PlayerEvent.NameFormat e) {
        if (!armorToggle) return;
        if (!isOnMinecadia()) return;

        try {
            // Index 2 of the armour slots holds the chestplate. A missing item or missing tags
            // throw, and the catch then leaves the name unchanged.
            ItemStack chest = e.entityPlayer.getCurrentArmor(2);
            NBTTagCompound display = (NBTTagCompound) chest.getTagCompound().getTag("display");
            String armorName = new Armor().getArmorName(display.getTag("Lore"), chest.getDisplayName());
            // Builds the name as a dark grey bracketed armour name followed by the original name
            // in white.
            e.displayname = StringUtils.getInstance().colorize(String.format("&8[%s&8] &f%s", armorName, e.displayname));
        } catch (Throwable ignored) { }
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return hudElement;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Minecadia";
    }

    @Override
    public String getDescription() {
        return "Features for Minecadia";
    }

    @Override
    public Object getDescriptor() {
        return "PVP";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FACTIONS;
    }

    @Override
    public void renderHudElement() {
        // Returns without drawing or resizing when there are no pets or the feature is off. The
        // live flag passed on is always true here.
        if (pets.isEmpty() || !petToggle)
            return;

        // A copy is drawn, since getCooldown drops expired pets from the map.
        if (horizontalMode)
            renderHorizontal(new Object2ObjectLinkedOpenHashMap<>(pets), true);
        else renderVertical(new Object2ObjectLinkedOpenHashMap<>(pets), true);
    }

    @Override
    public boolean isHudElementEnabled() {
        // Follows the module's enabled state. Drawing also needs petToggle and a non-empty pets
        // map.
        return this.isEnabled();
    }

    @Override
    public void setHudElement(HudElement<OrbitModule> element) {
        this.hudElement = element;
    }

    @Override
    public HudInfo getHudInfo() {
        return this.hudInfo;
    }
}
