// Stand-in for Forge's BlockFluidBase (the host supplies the real one).
package net.minecraftforge.fluids;

import net.minecraft.block.Block;

public abstract class BlockFluidBase extends Block {
}
