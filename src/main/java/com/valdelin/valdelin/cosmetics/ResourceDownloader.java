/*
 * Downloads one cosmetic image from its link into a CosmeticResource and marks it loaded.
 */
package com.valdelin.valdelin.cosmetics;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

public class ResourceDownloader implements Runnable{
	private final CosmeticResource resource;

	public ResourceDownloader(CosmeticResource resource) {
		super();
		this.resource = resource;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(resource.getResourceLink());
			BufferedImage img = ImageIO.read(url);
			resource.setImg(img);
			resource.setLoaded(true);
		}
		
		catch(Exception e) {
			// On any failure loaded stays false, so the resource keeps returning no texture.
			System.out.println(e);
		}
	}
}
