/*
 * Draws one row per active, renderable potion effect: the status icon from the vanilla inventory
 * texture, the effect name with its level, and the remaining duration. renderHudElement hands the
 * player's active effects to renderPotionEffects. That method first draws the background using the
 * size stored on the previous frame, then lays out the rows and stores the new width and height on
 * the HUD element. Icons go through drawTexturedModalRect, which scales them by 1.4 so they fill
 * most of each 25-pixel row.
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
import com.valdelin.valdelin.util.ChromaColor;

import java.awt.Color;
import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.resources.I18n;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

@ModInfo(fileName = "potionEffectHud")
public class PotionEffects extends OrbitModule implements HudModule {

	@ConfigProperty(settingName = "Color",
			settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
	public int color = Color.WHITE.getRGB();

	@ConfigProperty(settingName = "Chroma")
	private boolean chromaToggle = false;

	@ConfigProperty(settingName = "Background")
	private boolean backGround = false;

	@ConfigProperty(settingName = "Text Shadow")
	private boolean textShadow = false;

	@ConfigProperty(settingName = "Background Alpha")
	public IntSave backgroundAlpha = new IntSave(1, 150, 255);

	public PotionEffects() {
		super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/potion effects.png"));
	}

	HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
	transient HudElement<OrbitModule> hudElement;

    transient FontRenderer fontRenderer = Minecraft.getMinecraft().fontRendererObj;
    transient ChromaColor rainbowColor = new ChromaColor();

	/**
	 * Renders all your active potion effects.
	 * @param potionEffects active potion effects
	 */
	public void renderPotionEffects(Collection<PotionEffect> potionEffects) {
		// The background uses the element size written at the end of the previous call, so it lags
		// one frame behind any change in the effect list.
		drawBackground();
		int width = 0;
		int currentY = hudElement.getY();
		int height = 0;
		for (PotionEffect potionEffect : potionEffects) {
			String effectDuration = Potion.getDurationString(potionEffect);
			// The effect's ID indexes the global potion table to get its type, translated name and
			// icon.
			Potion potion = Potion.potionTypes[potionEffect.getPotionID()];
			String potionName = I18n.format(potion.getName());
			// Effects whose potion declines to render are skipped and take up no row.
			if (!potion.shouldRender(potionEffect)) continue;

			String fullStr = potionName + getAmplifier(potionEffect.getAmplifier()) + " " + effectDuration;
			String potStr = potionName + getAmplifier(potionEffect.getAmplifier());
            int widthNew = minecraft.fontRendererObj.getStringWidth(fullStr);
            // Width tracks the widest name-plus-level-plus-duration string.
            width = widthNew  > width ? widthNew : width;
            // With chroma on, the configured color is not used for the name. The duration below is
            // always drawn white.
            if (chromaToggle) {
                rainbowColor.drawChromaString(potStr, hudElement.getX() + 30, currentY + 7, textShadow);
            } else {
                fontRenderer.drawString(potStr, hudElement.getX() + 30, currentY + 7, color, textShadow);
            }
            fontRenderer.drawString(effectDuration, hudElement.getX() + 30, currentY + 17, 0xffffff, textShadow);

			// Status icons live on the vanilla inventory texture, which is bound before each icon
			// is drawn.
			this.minecraft.getTextureManager().bindTexture(new ResourceLocation("textures/gui/container/inventory.png"));

			if (potion.hasStatusIcon()) {
				int iconIndex = potion.getStatusIconIndex();
				// Icons are 18 by 18 in a grid eight wide starting at v = 198. Index 10 reads from
				// u = 2 * 18 = 36 and v = 198 + 1 * 18 = 216.
				this.drawTexturedModalRect(hudElement.getX() + 3, currentY + 3, 0 + iconIndex % 8 * 18, 198 + iconIndex / 8 * 18, 18, 18);
			}
            // Each row is 25 pixels: the icon at +3, the name at +7 and the duration at +17.
            height = height + 25;
            currentY = currentY + 25;
		}
        // Zero effects give a zero-size element. Otherwise 11 is added to the width and 6 to the
        // height, so two rows give 50 + 6 = 56.
        hudElement.setWidth((width == 0 ? 0 : width + 11));
        hudElement.setHeight((height == 0 ? 0 : height + 6));
	}

	/**
	 * Get the amplifier of the potion
	 * @param amplifier current amplifier
	 * @return string of the amplifier
	 */
	private String getAmplifier(int amplifier) {
		if (amplifier == 0) {
			return  " I";
		} else if (amplifier == 1) {
			return  " II";
		} else if (amplifier == 2) {
			return  " III";
		} else if (amplifier == 3) {
			return  " IV";
		} else if (amplifier == 4) {
			return  " V";
		} else if (amplifier == 5) {
			return  " VI";
		} else if (amplifier == 6) {
			return " VII";
		} else if (amplifier == 7) {
			return " VIII";
		} else if (amplifier == 8) {
			return " IX";
		} else if (amplifier == 9) {
			return  " X";
		} else {
			// Past X the level falls back to digits, so amplifier 10 gives " 11".
			return " " + (amplifier + 1);
		}
	}

	/**
	 * Draws the texture in GUI for potion effect icon
	 * @param x x location for icon - same as potion xy
	 * @param y y location for icon - same as potion xy
	 * @param textureX textureX image
	 * @param textureY textureY image
	 * @param width width
	 * @param height height
	 */
	public void drawTexturedModalRect(int x, int y, int textureX, int textureY, int width, int height)
	{

		//draw the icon scaled up by 1.4 with depth testing disabled
		GL11.glPushMatrix();
		// Depth writes and the depth test are turned off so earlier drawing does not hide the
		// icon, and both are switched back on after the draw.
		GL11.glDepthMask(false);
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glScaled(1.4, 1.4, 1.4);
		float zLevel = -150.0F;
		// 1/256 turns pixel positions on a 256-pixel texture into 0-to-1 texture coordinates.
		float texScaleX = 0.00390625F;
		float texScaleY = 0.00390625F;
		// Dividing by the scale keeps the top-left corner where the caller asked: x = 10 becomes
		// about 7.14, which the 1.4 scale maps back to 10. Meanwhile the 18-pixel icon grows to
		// about 25 pixels on screen.
		double newX = x / 1.4;
		double newY = y / 1.4;
		Tessellator tessellator = Tessellator.getInstance();
		WorldRenderer worldRenderer = tessellator.getWorldRenderer();
		// The four vertices run bottom-left, bottom-right, top-right, top-left.
		worldRenderer.begin(GL11.GL_QUADS, DefaultVertexFormats.POSITION_TEX);
		worldRenderer.pos((double)(newX + 0.0f), (double)(newY + height), (double)zLevel).tex((double)((textureX + 0) * texScaleX), (double)((textureY + height) * texScaleY)).endVertex();
		worldRenderer.pos((double)(newX + width), (double)(newY + height), (double)zLevel).tex((double)((textureX + width) * texScaleX), (double)((textureY + height) * texScaleY)).endVertex();
		worldRenderer.pos((double)(newX + width), (double)(newY + 0.0f), (double)zLevel).tex((double)((textureX + width) * texScaleX), (double)((textureY + 0) * texScaleY)).endVertex();
		worldRenderer.pos((double)(newX + 0.0f), (double)(newY + 0.0f), (double)zLevel).tex((double)((textureX + 0) * texScaleX), (double)((textureY + 0) * texScaleY)).endVertex();
		tessellator.draw();

		GL11.glDepthMask(true);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glScaled(1.0, 1.0, 1.0);
		// Popping the matrix undoes the 1.4 scale, so later drawing is unaffected.
		GL11.glPopMatrix();
	}

	/**
	 * Draws the background
	 */
	private void drawBackground() {
		if (backGround) {
            Gui.drawRect(
		                hudElement.getX(),
		                hudElement.getY(),
                    hudElement.getX() + hudElement.getWidth(),
                    hudElement.getY() + hudElement.getHeight(),
		                (new Color(0, 0, 0, backgroundAlpha.value).getRGB()));
		}
	}

	@Override
	public void renderHudElement() {
		// thePlayer is read without a null check, so this HUD must render only while a player
		// exists.
		renderPotionEffects(minecraft.thePlayer.getActivePotionEffects());
	}

	@Override
	public boolean isHudElementEnabled() {
		return isEnabled();
	}

	@Override
	public void setHudElement(HudElement<OrbitModule> element) {
		this.hudElement = element;
	}

	@Override
	public HudInfo getHudInfo() {
		return hudInfo;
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
		return "Potion Effects";
	}

	@Override
	public String getDescription() {
		return "Display your current Potion Effects";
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
