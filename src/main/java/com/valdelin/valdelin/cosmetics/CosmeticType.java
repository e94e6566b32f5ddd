/*
 * Lists the cosmetic categories, each with a display name, a disabled flag and an icon whose pixel
 * size is read from the resource manager when the enum is initialised; every constant here passes
 * no icon, so all of them use ALL.png.
 */
package com.valdelin.valdelin.cosmetics;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

/**
 * Represents a cosmetic type. Cosmetic types do not represent the user's cosmetics, only the types of cosmetics that are available.
 *
 */
public enum CosmeticType {
	CLOAK("Cloaks"),
	NAMETAG("Tags"),
	HEADBAND("Headbands"),
	WINGS("Wings"),
	EARS("Ears", true),
	EMOTE("Emotes", true);
	
	private final String name;
	public final boolean disabled;
	public final ResourceLocation icon;
	public final int iconWidth, iconHeight;
	CosmeticType(String name) {
		this(name, null);
	}

	CosmeticType(String name, ResourceLocation icon) {
		this(name, icon, false);
	}

	CosmeticType(String name, boolean disabled) {
		this(name, null, disabled);
	}
	
	CosmeticType(String name, ResourceLocation icon, boolean disabled) {
		this.name = name;
		this.disabled = disabled;
		if(icon == null){
			icon = new ResourceLocation("valdelin:gui/modules/categories/ALL.png");
		}
		this.icon = icon;

		// attempt reading the image
		try(InputStream inputStream = Minecraft.getMinecraft().getResourceManager().getResource(this.icon).getInputStream()){
			BufferedImage image = ImageIO.read(inputStream);
			iconWidth = image.getWidth();
			iconHeight = image.getHeight();
		}catch(Throwable err){
			throw new RuntimeException("could not read texture");
		}
	}

	public static CosmeticType getCosmeticType(String name) {
		// Matches constant names such as "cloak" to CLOAK, not display names like "Cloaks"; an
		// unknown name makes valueOf throw IllegalArgumentException.
		return CosmeticType.valueOf(name.toUpperCase());
	}

	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		return getName();
	}
}
