/*
 * Lazily fetches a cosmetic image and turns it into a texture: the first getResourceLocation call
 * starts a background download, and later calls return null until ResourceDownloader stores the
 * image and sets loaded. After that, the image is registered once as a dynamic texture and cached.
 */
package com.valdelin.valdelin.cosmetics;

import com.valdelin.valdelin.api.OrbitAPI;

import java.awt.image.BufferedImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;

public class CosmeticResource {
	private String name;
	private ResourceLocation resourceLocation;
	private boolean loaded;
	private long initTime;
	private String resourceLink;
	private boolean downloading = false;
	private BufferedImage img;
	
	public CosmeticResource(String name, String resourceLink) {
		this.name = name;
		this.resourceLink = resourceLink;
		
		initTime = System.currentTimeMillis();
		
		loaded = false;
		resourceLocation = null;
		img = null;
	}
	
	public void setImg(BufferedImage img) {
		this.img = img;
	}
	
	public void download() {
		downloading = true;
		// Runs ResourceDownloader through OrbitAPI.submitJob; the job's error callback does
		// nothing.
		OrbitAPI.get().submitJob(() -> {
			new ResourceDownloader(this).run();
			return true;
		}, throwable -> {
			
		});
	}

	/**
	 * @return the resourceLink
	 */
	public String getResourceLink() {
		return resourceLink;
	}

	/**
	 * @param resourceLink the resourceLink to set
	 */
	public void setResourceLink(String resourceLink) {
		this.resourceLink = resourceLink;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the resourceLocation
	 */
	public ResourceLocation getResourceLocation() {
		// Until loaded, return null and start a download unless one is already under way;
		// downloading only goes back to false through setLoaded(true).
		if(!loaded) {
			if (!downloading) {
				download();
			}
			return null;
		}
		// The texture is created on the first call after loading and reused afterwards; if loading
		// left img null, every call returns null.
		if(loaded && img != null && resourceLocation == null) {
			resourceLocation = Minecraft.getMinecraft().getTextureManager().getDynamicTextureLocation("ValdeLin-" + getName(), new DynamicTexture(img));
		} else if(resourceLocation == null)
			return null;
		
		return resourceLocation;
	}

	/**
	 * @param resourceLocation the resourceLocation to set
	 */
	public void setResourceLocation(ResourceLocation resourceLocation) {
		this.resourceLocation = resourceLocation;
	}

	/**
	 * @return the loaded
	 */
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * @param loaded the loaded to set
	 */
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
		// Setting loaded to true clears downloading; setting it to false leaves downloading
		// unchanged.
		if(isLoaded())
			downloading = false;
	}

	/**
	 * @return the initTime
	 */
	public long getInitTime() {
		return initTime;
	}

	/**
	 * @param initTime the initTime to set
	 */
	public void setInitTime(long initTime) {
		this.initTime = initTime;
	}
	
	
	
	
}
