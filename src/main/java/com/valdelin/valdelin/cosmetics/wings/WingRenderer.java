/*
 * Draws animated wings on players: the instance registers on the Forge event bus, and before each
 * player render it reads the wing texture via OrbitPlayer. It then moves to the player's
 * interpolated position and body yaw and renders one wing model twice, mirrored, flapping once per
 * second.
 */
package com.valdelin.valdelin.cosmetics.wings;

import com.valdelin.valdelin.mixins.interfaces.OrbitPlayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class WingRenderer {
	private static final WingModel wingModel = new WingModel();
	
	public WingRenderer() {
		MinecraftForge.EVENT_BUS.register(this);
	}
	
	@SubscribeEvent
	public void onPlayerRender(RenderPlayerEvent.Pre event) {
		if(!(event.entityPlayer instanceof AbstractClientPlayer))
			return;
		
		// Every AbstractClientPlayer is cast to OrbitPlayer; a null texture or any throwable from
		// getWings means no wings are drawn.
		OrbitPlayer cosmetics = (OrbitPlayer) event.entityPlayer;
		AbstractClientPlayer player = (AbstractClientPlayer) event.entityPlayer;
		if(!player.hasPlayerInfo() || player.isInvisible() || player.isSpectator() || player.isDead) return;
		
		ResourceLocation resource;
		try {
			resource = cosmetics.getWings();
			if(resource == null)
				return;
			
		}catch(Throwable t) {
			return;
		}
		GlStateManager.color(1F, 1F, 1F, 1F);
		
		
		float scale = 0.6F;
		// Position is interpolated between the last and current tick, then made relative to the
		// render manager's viewer position.
		double x = player.lastTickPosX + (player.posX - player.lastTickPosX) * event.partialRenderTick - Minecraft.getMinecraft().getRenderManager().viewerPosX;
		double y = player.lastTickPosY + (player.posY - player.lastTickPosY) * event.partialRenderTick - Minecraft.getMinecraft().getRenderManager().viewerPosY;
		double z = player.lastTickPosZ + (player.posZ - player.lastTickPosZ) * event.partialRenderTick - Minecraft.getMinecraft().getRenderManager().viewerPosZ;
		double rotate = interpolate(player.prevRenderYawOffset, player.renderYawOffset, event.partialRenderTick);
		long now = System.currentTimeMillis();
		
		GlStateManager.pushMatrix();
		
		GlStateManager.translate((float)x + 0.0F, (float)y, (float)z);
		// Negative X and Y scale flip the model into its render orientation. Later translations
		// are divided by scale so they stay in block units, e.g. -1.25 / 0.6 under a Y scale of
		// -0.6 moves up 1.25 blocks.
		GlStateManager.scale(-scale, -scale, scale);
		GL11.glRotated(180 + rotate, 0, 1, 0);
		
		GlStateManager.translate(0, -1.25 / scale, 0);
		GlStateManager.translate(0, 0, 0.2 / scale);

		// Sneaking lowers the wings by 0.125 blocks.
		if(player.isSneaking()) GlStateManager.translate(0, 0.125 / scale, 0);
		
		Minecraft.getMinecraft().getTextureManager().bindTexture(resource);
		GlStateManager.enableCull();
		// render one wing, then mirror on X and render the other
		for(int j = 0; j < 2; j++) {
			float angle = (now % 1000 / 1000F) * 3.1415927F * 2;
			
			wingModel.getWing().rotateAngleX = (float) Math.toRadians(-80) - (float) Math.cos(angle) * 0.2F;
			wingModel.getWing().rotateAngleY = (float) Math.toRadians(20) + (float) Math.sin(angle) * 0.4F;
			wingModel.getWing().rotateAngleZ = (float) Math.toRadians(20);
		
			wingModel.getWingTip().rotateAngleZ = -(float) (Math.sin(angle + 2F) + 0.5) * 0.75F;
			
			wingModel.getWing().render(0.0625F);
			// Mirroring X reverses face winding, so the second wing culls front faces; the two
			// mirror scales cancel before popMatrix.
			GlStateManager.scale(-1, 1, 1);
			if(j == 0)
				GlStateManager.cullFace(GL11.GL_FRONT);
		}
		
		GlStateManager.cullFace(GL11.GL_BACK);
		GlStateManager.disableCull();
		
		GlStateManager.color(1F, 1F, 1F, 1F);
		GlStateManager.popMatrix();
		
	}
	
	private float interpolate(float yaw1, float yaw2, float percent) {
		// Wraps the result to [0, 360): prev -20, current -10 at 0.5 gives -15, then 345.
		float result = (yaw1 + (yaw2 - yaw1) * percent) % 360;
		if (result < 0) result += 360;
		
		return result;
		  
	}
}
