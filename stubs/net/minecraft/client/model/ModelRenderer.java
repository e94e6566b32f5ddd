// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// Draws its boxes in immediate-mode GL, without the real one's display lists.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

/**
 * Keeps one part's boxes, texture offset and pivot, and draws them rotated Z, then Y, then X about
 * the pivot, with its children inside the same matrix push; unlike the game's class, it does not
 * add itself to the model's box list and has no offset translation.
 */
public class ModelRenderer {
    public float textureWidth;
    public float textureHeight;
    private int textureOffsetX;
    private int textureOffsetY;
    public float rotationPointX, rotationPointY, rotationPointZ;
    public float rotateAngleX, rotateAngleY, rotateAngleZ;
    public boolean showModel = true;
    public boolean isHidden;
    public List<ModelBox> cubeList = new ArrayList<>();
    public List<ModelRenderer> childModels;

    public ModelRenderer(ModelBase model, int texOffX, int texOffY) {
        this.textureWidth = model.textureWidth;
        this.textureHeight = model.textureHeight;
        setTextureOffset(texOffX, texOffY);
    }

    public ModelRenderer setTextureOffset(int x, int y) {
        this.textureOffsetX = x;
        this.textureOffsetY = y;
        return this;
    }

    public ModelRenderer addBox(float offX, float offY, float offZ, int width, int height, int depth) {
        cubeList.add(new ModelBox(this, textureOffsetX, textureOffsetY, offX, offY, offZ, width, height, depth));
        return this;
    }

    public void setRotationPoint(float x, float y, float z) {
        this.rotationPointX = x;
        this.rotationPointY = y;
        this.rotationPointZ = z;
    }

    public void addChild(ModelRenderer child) {
        if (childModels == null) {
            childModels = new ArrayList<>();
        }
        childModels.add(child);
    }

    public void render(float scale) {
        if (isHidden || !showModel) {
            return;
        }
        GL11.glPushMatrix();
        GL11.glTranslatef(rotationPointX * scale, rotationPointY * scale, rotationPointZ * scale);
        GL11.glRotatef((float) Math.toDegrees(rotateAngleZ), 0.0F, 0.0F, 1.0F);
        GL11.glRotatef((float) Math.toDegrees(rotateAngleY), 0.0F, 1.0F, 0.0F);
        GL11.glRotatef((float) Math.toDegrees(rotateAngleX), 1.0F, 0.0F, 0.0F);
        for (ModelBox box : cubeList) {
            box.render(scale);
        }
        if (childModels != null) {
            for (ModelRenderer child : childModels) {
                child.render(scale);
            }
        }
        GL11.glPopMatrix();
    }
}
