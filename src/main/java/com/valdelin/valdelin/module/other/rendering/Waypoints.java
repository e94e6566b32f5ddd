/*
 * Keeps a list of named block positions, each tied to a server address, and draws each one in the
 * world as a ring, an optional vertical beam and a label that faces the camera and shows its
 * distance. On each client tick, every waypoint is checked against the render distance. When one
 * lies past it, a nearer point from SlopeUtils is stored in waypointPositions. The world-render
 * pass reads that flag and point to choose where to draw, while the label still measures to the
 * real position. The create key binding adds a waypoint at the player's block, numbered per
 * server. Rendering expects the tick to have filled waypointPositions for every waypoint it draws.
 */
package com.valdelin.valdelin.module.other.rendering;

import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.module.other.rendering.waypoint.Waypoint;
import com.valdelin.valdelin.module.util.DrawOutline;
import com.valdelin.valdelin.module.util.DrawRect;
import com.valdelin.valdelin.module.util.RGBAtoHex;
import com.valdelin.valdelin.util.ChromaColor;
import com.valdelin.valdelin.util.FinalPair;
import com.valdelin.valdelin.util.OrbitVec3;
import com.valdelin.valdelin.util.Pair;
import com.valdelin.valdelin.util.SlopeUtils;
import com.valdelin.valdelin.util.StringUtils;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.opengl.GL11;

@ModInfo(fileName = "waypoints")
public class Waypoints extends OrbitModule implements AutoEventBus {

	/**
	 * Shared by the tick handler, the render pass and createWaypoint. The render pass works on a
	 * copy, while the tick iterates this list directly.
	 */
	public transient List<Waypoint> waypoints = new ObjectArrayList<>();

	@ConfigProperty(settingName = "Waypoint Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
	private int color = Color.blue.getRGB();
	@ConfigProperty(settingName = "Draw Beacon")
	private boolean drawWaypointBeacon = false;
	@ConfigProperty(settingName = "Draw Background")
	private boolean drawBackground = false;
	@ConfigProperty(settingName = "Chroma")
	private boolean chromaColor = false;
	private final transient ChromaColor rainbowColor = new ChromaColor();

	@ConfigProperty(settingName = "Waypoint Menu")
	private KeyBindSave guiKeyBind = new KeyBindSave(45);
	@ConfigProperty(settingName = "Create Waypoint")
	private KeyBindSave createKeyBind = new KeyBindSave(38);

	/**
	 * Set by the constructor, so it holds the most recently constructed module.
	 */
	private static transient Waypoints instance = null;

	public Waypoints() {
		instance = this;
		waypoints = new ObjectArrayList<>();
		super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/waypoints.png"));
	}

	/**
	 * Maps each waypoint to a flag saying it is past render range and to the X/Z point drawn in
	 * its place when the flag is set. Entries are created lazily on the tick and pruned once their
	 * waypoint leaves the list.
	 */
	private transient Map<Waypoint, Pair<AtomicBoolean, FinalPair<Double, Double>>> waypointPositions = new Object2ObjectOpenHashMap<>();

	@SubscribeEvent
	public void onClientTick(TickEvent.ClientTickEvent event) {
		// When the list is empty the method returns before the pruning step, so old map entries
		// stay until a waypoint exists again.
		if (event.phase != TickEvent.Phase.END || minecraft.thePlayer == null || minecraft.theWorld == null || waypoints.isEmpty()) return;
		for (Waypoint waypoint : waypoints) {
			if (!waypointPositions.containsKey(waypoint)) {
				// The first entry holds a point computed from the full render distance. The flag
				// starts false and is set a few lines below in the same pass.
				waypointPositions.put(waypoint, new Pair<>(new AtomicBoolean(),
						SlopeUtils.newSpots(minecraft.gameSettings.renderDistanceChunks, minecraft.thePlayer.posX, minecraft.thePlayer.posZ, waypoint.position.x, waypoint.position.z)));
			}
			Pair<AtomicBoolean, FinalPair<Double, Double>> pair = waypointPositions.get(waypoint);
			AtomicBoolean beyondRange = pair.getFirst();
			double dx = waypoint.position.x - minecraft.thePlayer.posX;
			double dz = waypoint.position.z - minecraft.thePlayer.posZ;
			// Beyond render distance: draw the marker at a closer point on the way to the waypoint
			if (dx * dx + dz * dz > Math.pow((minecraft.gameSettings.renderDistanceChunks + 1) << 4, 2)) {
				beyondRange.set(true);
				// The point is recomputed every tick from the player's current position, using
				// three chunks fewer than the render distance, so the drawn marker moves along as
				// the player walks.
				pair.setSecond(SlopeUtils.newSpots(minecraft.gameSettings.renderDistanceChunks - 3, minecraft.thePlayer.posX, minecraft.thePlayer.posZ, waypoint.position.x, waypoint.position.z));
				System.out.println("\n"+waypoint.getName()+"\n" + waypoint.position.x + " " + pair.getSecond().first + "\n" + waypoint.position.z +" " +pair.getSecond().second);
			} else {
				beyondRange.set(false);
			}
		}

		// Runs after the loop, so entries for waypoints deleted from the list are dropped without
		// touching the map while it is being read above.
		waypointPositions.keySet().removeIf(w -> !waypoints.contains(w));
	}

	@SubscribeEvent
	public void onRenderWorldLast(RenderWorldLastEvent event) {
		// This iterates over a copy, so a waypoint added by the key handler during the pass does
		// not disturb the stream. Only waypoints whose stored IP matches the current server, or
		// "localhost" in singleplayer or on a server joined without server data, are drawn.
		String ip = getServerIP();
		new ObjectArrayList<>(waypoints).stream()
				.filter(waypoint -> waypoint.getServerIP().equalsIgnoreCase(ip))
				.forEach(waypoint -> {
					// The flag picks the draw position. When it is set, the stored X/Z is combined
					// with the waypoint's own Y, and the real position is passed as the target so
					// the label reports the true distance.
					if (waypointPositions.get(waypoint).getFirst().get()) {
						FinalPair<Double, Double> pair = waypointPositions.get(waypoint).getSecond();
						// With chroma on, getNext is called once for each waypoint drawn each
						// frame.
						renderWaypoint(new OrbitVec3(pair.first, waypoint.position.y, pair.second), waypoint.getName(), waypoint.position, new Color(chromaColor ? rainbowColor.getNext() : color));
					} else {
						renderWaypoint(waypoint.getPosition(), waypoint.getName(), null, new Color(chromaColor ? rainbowColor.getNext() : color));
					}
				});
	}

	@SubscribeEvent
	public void onKeyBind(KeyBindManager.KeyBindEvent event) {
		int keyCode = event.keyCode;
		// Only the create binding is handled here. The menu binding is not compared.
		if (keyCode == createKeyBind.keyBind) {
			createWaypoint();
		}
	}

	public void createWaypoint() {
		if (minecraft.thePlayer == null) return;
		EntityPlayerSP player = minecraft.thePlayer;
		String ip = getServerIP();
		// The number counts existing waypoints on the same server plus one, so with two already
		// stored for this address the new one is named "Waypoint #3".
		long number = waypoints.stream().filter(waypoint -> waypoint.getServerIP().equalsIgnoreCase(ip)).count() + 1;
		// The coordinates are floored to the player's block, so a negative X of -3.7 is stored
		// as -4.
		Waypoint waypoint = new Waypoint(MathHelper.floor_double(player.posX), MathHelper.floor_double(player.posY), MathHelper.floor_double(player.posZ), "Waypoint #" + number, ip);
		waypoints.add(waypoint);
		Orbit.get().sendMessage("&7(&9ValdeLin&7) Successfully created a waypoint at your location.");
	}

	/**
	 * The current server's address, or "localhost" in singleplayer and on a server joined without
	 * server data.
	 */
	private String getServerIP() {
		return minecraft.isSingleplayer() || minecraft.getCurrentServerData() == null ? "localhost" : minecraft.getCurrentServerData().serverIP;
	}

	/**
	 * Straight-line distance in three dimensions, used for the label text and its scale.
	 */
	private double getDistanceToEntity(EntityPlayer entity, OrbitVec3 pos) {
		double deltaX = entity.posX - pos.getX();
		double deltaY = entity.posY - pos.getY();
		double deltaZ = entity.posZ - pos.getZ();
		return Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
	}

	/**
	 * Horizontal distance only, so standing directly above or below a waypoint gives a value near
	 * zero.
	 */
	private double getDistanceNoY(EntityPlayer entity, OrbitVec3 pos) {
		double deltaX = entity.posX - pos.getX();
		double deltaZ = entity.posZ - pos.getZ();
		return Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
	}

	public void renderWaypoint(OrbitVec3 position, String name, OrbitVec3 target, Color color) {
		// Coordinates become relative to the camera, because world rendering is translated to the
		// viewer. The 0.5 offsets centre the marker in the block.
		double x = position.getX() + 0.5 - minecraft.getRenderManager().viewerPosX;
		double y = position.getY() - minecraft.getRenderManager().viewerPosY + 0.5;
		double z = position.getZ() + 0.5 - minecraft.getRenderManager().viewerPosZ;
		GlStateManager.resetColor();
		FontRenderer fontrenderer = minecraft.fontRendererObj;
		RenderManager renderManager = minecraft.getRenderManager();
		// The cast truncates, so 12.9 metres shows as "[12m]".
		double distance = getDistanceToEntity(minecraft.thePlayer, target != null ? target : position);
		String str = String.format("%s %s[%sm]", name, EnumChatFormatting.WHITE, (int) distance);
		// The label grows with distance and stops growing at 300 metres: 100 m gives 0.5, and 400
		// m would give 2.0 but is held at 1.5.
		float scale = (float) distance * 0.005F;
		if (scale > 1.5F) scale = 1.5F;
		// The beam is skipped within 12 blocks horizontally, so it does not surround a player
		// standing at the waypoint.
		if (drawWaypointBeacon && getDistanceNoY(minecraft.thePlayer, target != null ? target : position) > 12) {
			drawBeacon(new OrbitVec3(x, y, z), 0.2F, 50, 0.2F, color);
		}
		drawHollowCircle(new OrbitVec3(x, y, z), 1F, 100, 0.6F, color);
		int top = 0;
		int halfWidth = (fontrenderer.getStringWidth(str) / 2);
		if (drawBackground) {
			// The alpha here is derived from scale, not distance, and scale is at most 1.5, so
			// getAlpha takes its preset branch. Scale 0.5 gives 4.46, which is capped to 153/255 =
			// 0.6, while scale 0.05 gives 0.446.
			new DrawRect().drawRect(top, halfWidth, new Color(0, 0, 0), (float) getAlpha(scale, true, 153.0d), 4, 11, scale, new OrbitVec3(x, y + 2.5, z));
			new DrawOutline().drawOutline(top, halfWidth, color, (float) getAlpha(scale, true, 153.0d), 4, 11, scale, new OrbitVec3(x, y + 2.5, z));
		}
		GlStateManager.pushMatrix();
		GlStateManager.translate((float) x + 0, (float) y + 2.5, (float) z);
		GL11.glNormal3f(0.0F, 1.0F, 0.0F);
		GlStateManager.rotate(-renderManager.playerViewY, 0.0F, 1.0F, 0.0F);
		GlStateManager.rotate(renderManager.playerViewX, 1.0F, 0.0F, 0.0F);
		// Negating X and Y flips the text so it reads upright, after the two rotations turn it
		// toward the camera.
		GlStateManager.scale(-scale, -scale, scale);
		GlStateManager.depthMask(false);
		// With depth testing off, the label draws through blocks in front of it.
		GlStateManager.disableDepth();
		GlStateManager.enableBlend();
		GlStateManager.tryBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
		// The alpha is placed in the top byte of the colour. Beyond 20 metres it is 255; at 10
		// metres it is 10*0.045*255 = 114.75, which becomes 114.
		fontrenderer.drawString(str, -fontrenderer.getStringWidth(str) / 2, top, new RGBAtoHex().toHex(color) | ((int) getAlpha(distance, false, 0D) << 24));
		GlStateManager.enableDepth();
		GlStateManager.depthMask(true);
		GlStateManager.color(1, 1, 1);
		GlStateManager.disableBlend();
		GlStateManager.popMatrix();
	}

	/**
	 * Draws a flat ring in the X/Z plane around the translated point, using a line strip of sides
	 * segments in the given colour and opacity. Depth is off while it draws, so the ring shows
	 * through terrain.
	 */
	private void drawHollowCircle(OrbitVec3 trans, double radius, int sides, float opacity, Color color) {
		Tessellator tessellator = Tessellator.getInstance();
		WorldRenderer worldrenderer = tessellator.getWorldRenderer();
		GlStateManager.pushMatrix();
		GlStateManager.enableBlend();
		GlStateManager.disableTexture2D();
		GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glEnable(GL11.GL_LINE_SMOOTH);
		GlStateManager.depthMask(false);
		GlStateManager.disableDepth();
		GlStateManager.translate(trans.x, trans.y, trans.z);
		GlStateManager.rotate(0.0f, 0.0f, 1F, 0.0f);
		GlStateManager.color(color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, opacity);
		GL11.glLineWidth(3.0f);
		final double TWICE_PI = 2.0f * Math.PI;
		// Iterating i up to sides inclusive repeats the first point, which closes the ring.
		worldrenderer.begin(GL11.GL_LINE_STRIP, DefaultVertexFormats.POSITION);
		worldrenderer.pos(0, 0, 0);
		for (int i = 0; i <= sides; i++) {
			double angle = TWICE_PI * i / sides + Math.toRadians(180);
			double z = 0 + (Math.cos(angle) * radius);
			double x = 0 + (Math.sin(angle) * radius);
			worldrenderer.pos(x, 0, z).endVertex();
		}
		tessellator.draw();
		GlStateManager.depthMask(true);
		GlStateManager.enableDepth();
		GL11.glDisable(GL11.GL_LINE_SMOOTH);
		GlStateManager.enableTexture2D();
		GlStateManager.disableBlend();
		GlStateManager.popMatrix();
	}

	/**
	 * Each step adds a vertex at height 0 and another at height 255 to one line strip. The strip
	 * therefore zigzags between the bottom and top rings, forming a cylinder of lines of the given
	 * radius.
	 */
	private void drawBeacon(OrbitVec3 trans, double radius, int sides, float opacity, Color color) {
		Tessellator tessellator = Tessellator.getInstance();
		WorldRenderer worldrenderer = tessellator.getWorldRenderer();
		GlStateManager.pushMatrix();
		GlStateManager.enableBlend();
		GlStateManager.disableTexture2D();
		GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GlStateManager.disableDepth();
		GlStateManager.depthMask(false);
		GlStateManager.translate(trans.x, trans.y, trans.z);
		GlStateManager.rotate(0.0f, 0.0f, 1f, 0.0f);
		GlStateManager.color(color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, opacity);
		GL11.glLineWidth(3.0f);
		final double TWICE_PI = 2.0f * Math.PI;
		worldrenderer.begin(GL11.GL_LINE_STRIP, DefaultVertexFormats.POSITION);
		worldrenderer.pos(0, 0, 0);
		for (int i = 0; i <= sides; i++) {
			double angle = TWICE_PI * i / sides + Math.toRadians(180);
			double z = 0 + (Math.cos(angle) * radius);
			double x = 0 + (Math.sin(angle) * radius);
			worldrenderer.pos(x, 0, z).endVertex();
			worldrenderer.pos(x, 255, z).endVertex();
		}
		tessellator.draw();
		GlStateManager.disableDepth();
		GlStateManager.depthMask(true);
		GlStateManager.disableTexture2D();
		GlStateManager.disableBlend();
		GlStateManager.popMatrix();
	}

	/**
	 * Two modes. With setAlpha, it returns a 0 to 1 fraction capped at presetAlpha/255. Without
	 * it, it returns a 0 to 255 byte clamped between 24 and 255, reaching 255 beyond 20.
	 */
	private double getAlpha(double distance, boolean setAlpha, double presetAlpha) {
		if (distance > 20 && !setAlpha) {
			return 255D;
		} else if (distance > 20 && setAlpha) {
			return (presetAlpha / 255);
		} else if (setAlpha) {
			// A negative input would give a negative alpha, which falls to the 24/255 floor below.
			double alpha = (distance * .035D * 255D);
			if (alpha > (presetAlpha / 255)) {
				return (presetAlpha / 255);
			} else if (alpha < 0) return (24.0D / 255D);
			else
				return alpha;
		} else {
			double alpha = (distance * .045D * 255D);
			if (alpha < 24) {
				alpha = 24D;
			}
			if (alpha > 255) {
				alpha = 255D;
			}
			return alpha;
		}
	}

	/**
	 * Colours the message through StringUtils and adds it to the local chat. It does nothing when
	 * no player exists.
	 */
	private void sendMessage(String message) {
		if (Minecraft.getMinecraft().thePlayer == null) return;
		Minecraft.getMinecraft().thePlayer.addChatComponentMessage(new ChatComponentText(StringUtils.getInstance().colorize(message)));
	}

	/**
	 * No HUD element is supplied for this module; null is returned.
	 */
	@Override
	public HudElement<OrbitModule> getHudElement() {
		return null;
	}

	@Override
	protected String[] setAliases() {
		return new String[0];
	}

	@Override
	public String getName() {
		return "Waypoints";
	}

	@Override
	public String getDescription() {
		return "Show directions to important locations";
	}

	@Override
	public Object getDescriptor() {
		return "RENDERING";
	}

	@Override
	public EnumModuleCategory getCategory() {
		return EnumModuleCategory.OTHER;
	}
}
