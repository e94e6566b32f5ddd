// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// The camera position and view angles the world is drawn relative to.
package net.minecraft.client.renderer.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.entity.Entity;

public class RenderManager {
    /** The camera's position; the host sets it each frame. */
    public double viewerPosX, viewerPosY, viewerPosZ;
    public float playerViewX, playerViewY;

    /** Every entity drawn since the host last cleared the list; nothing is drawn. */
    public final List<Entity> rendered = new CopyOnWriteArrayList<>();

    public boolean renderEntitySimple(Entity entity, float partialTicks) {
        rendered.add(entity);
        // Always true here; the game draws the entity.
        return true;
    }
}
