// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
// It draws nothing: it keeps the stacks it was asked to draw, as FontRenderer keeps strings.
package net.minecraft.client.renderer.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.item.ItemStack;

public class RenderItem {
    /** Every stack drawn since the host last cleared the list. */
    public final List<ItemStack> drawn = new CopyOnWriteArrayList<>();

    public void renderItemAndEffectIntoGUI(ItemStack stack, int x, int y) {
        // Only records the stack; the game draws it at x, y.
        drawn.add(stack);
    }
}
