// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// Six textured quads laid out on the texture as the game lays out a box.
package net.minecraft.client.model;

import org.lwjgl.opengl.GL11;

public class ModelBox {
    public final float posX1, posY1, posZ1, posX2, posY2, posZ2;
    private final float[][] faces;

    public ModelBox(ModelRenderer renderer, int texU, int texV, float x, float y, float z, int dx, int dy, int dz) {
        posX1 = x;
        posY1 = y;
        posZ1 = z;
        posX2 = x + dx;
        posY2 = y + dy;
        posZ2 = z + dz;
        float tw = renderer.textureWidth;
        float th = renderer.textureHeight;
        // Per face: normal, then the texture rectangle (u1, v1, u2, v2)
        faces = new float[][] {
            {1, 0, 0, texU + dz + dx, texV + dz, texU + dz + dx + dz, texV + dz + dy},
            {-1, 0, 0, texU, texV + dz, texU + dz, texV + dz + dy},
            {0, -1, 0, texU + dz, texV, texU + dz + dx, texV + dz},
            {0, 1, 0, texU + dz + dx, texV, texU + dz + dx + dx, texV + dz},
            {0, 0, -1, texU + dz, texV + dz, texU + dz + dx, texV + dz + dy},
            {0, 0, 1, texU + dz + dx + dz, texV + dz, texU + dz + dx + dz + dx, texV + dz + dy},
        };
        for (float[] face : faces) {
            face[3] /= tw;
            face[5] /= tw;
            face[4] /= th;
            face[6] /= th;
        }
    }

    public void render(float scale) {
        float x1 = posX1 * scale, y1 = posY1 * scale, z1 = posZ1 * scale;
        float x2 = posX2 * scale, y2 = posY2 * scale, z2 = posZ2 * scale;
        // Corners of each face, counter-clockwise seen from outside
        float[][][] corners = {
            {{x2, y1, z1}, {x2, y2, z1}, {x2, y2, z2}, {x2, y1, z2}},
            {{x1, y1, z1}, {x1, y1, z2}, {x1, y2, z2}, {x1, y2, z1}},
            {{x1, y1, z1}, {x2, y1, z1}, {x2, y1, z2}, {x1, y1, z2}},
            {{x1, y2, z1}, {x1, y2, z2}, {x2, y2, z2}, {x2, y2, z1}},
            {{x1, y1, z1}, {x1, y2, z1}, {x2, y2, z1}, {x2, y1, z1}},
            {{x1, y1, z2}, {x2, y1, z2}, {x2, y2, z2}, {x1, y2, z2}},
        };
        float[][] uv = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
        GL11.glBegin(GL11.GL_QUADS);
        for (int f = 0; f < 6; f++) {
            float[] face = faces[f];
            GL11.glNormal3f(face[0], face[1], face[2]);
            for (int c = 0; c < 4; c++) {
                GL11.glTexCoord2f(uv[c][0] == 0 ? face[3] : face[5], uv[c][1] == 0 ? face[4] : face[6]);
                GL11.glVertex3f(corners[f][c][0], corners[f][c][1], corners[f][c][2]);
            }
        }
        GL11.glEnd();
    }
}
