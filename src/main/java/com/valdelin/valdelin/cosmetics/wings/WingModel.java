package com.valdelin.valdelin.cosmetics.wings;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * The wing WingRenderer draws twice: a bone with a flat skin behind it, and the tip, a second bone
 * and skin hinged at the outer end of the wing, so turning the tip about Z folds it. Texture layout
 * on a 64x32 image: wing bone at 0,0, wing skin at 0,4, tip bone at 0,16, tip skin at 24,16.
 */
public class WingModel extends ModelBase {
	private final ModelRenderer wing;
	private final ModelRenderer wingTip;

	public WingModel() {
		textureWidth = 64;
		textureHeight = 32;

		wing = new ModelRenderer(this, 0, 0);
		// The wing hinges 2 units to the side of the body's centre line.
		wing.setRotationPoint(-2.0F, 0.0F, 0.0F);
		wing.addBox(-10.0F, -1.0F, -1.0F, 10, 2, 2);
		// The zero-height box is a flat 10 by 10 skin running from z 0.5 to 10.5 behind the bone.
		wing.setTextureOffset(0, 4).addBox(-10.0F, 0.0F, 0.5F, 10, 0, 10);

		wingTip = new ModelRenderer(this, 0, 16);
		// The tip's pivot at -10 is the outer end of the 10-long wing bone.
		wingTip.setRotationPoint(-10.0F, 0.0F, 0.0F);
		wingTip.addBox(-10.0F, -0.5F, -0.5F, 10, 1, 1);
		wingTip.setTextureOffset(24, 16).addBox(-10.0F, 0.0F, 0.5F, 10, 0, 10);
		// As a child, the tip follows the wing's rotation and adds its own on top.
		wing.addChild(wingTip);
	}

	/**
	 * Rendering the wing renders the tip with it.
	 */
	public ModelRenderer getWing() {
		return wing;
	}

	public ModelRenderer getWingTip() {
		return wingTip;
	}
}
