/*
 * Redirects the offset call inside each of BlockPos's six int-distance direction methods. Each
 * redirect builds the new position itself by adding distance to, or subtracting it from, one
 * coordinate. The facing argument is never read, so each method hard-codes its own axis and sign:
 * up and down change y, east and west change x, and south and north change z.
 */
package com.valdelin.valdelin.mixins.hooks;

import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(BlockPos.class)
public class BlockPosHook {

    @Redirect(method = "down(I)Lnet/minecraft/util/BlockPos;", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/BlockPos;offset(Lnet/minecraft/util/EnumFacing;I)Lnet/minecraft/util/BlockPos;"))
    public BlockPos getDown(BlockPos instance, EnumFacing facing, int distance) {
        // For example, (5, 64, 5).down(3) gives (5, 61, 5). A negative distance moves the other
        // way, so down(-2) raises y by 2.
        return new BlockPos(instance.getX(), instance.getY() - distance, instance.getZ());
    }

    @Redirect(method = "up(I)Lnet/minecraft/util/BlockPos;", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/BlockPos;offset(Lnet/minecraft/util/EnumFacing;I)Lnet/minecraft/util/BlockPos;"))
    public BlockPos getUp(BlockPos instance, EnumFacing facing, int distance) {
        return new BlockPos(instance.getX(), instance.getY() + distance, instance.getZ());
    }

    /**
     * East adds to x and west subtracts, so (0, 0, 0).east(4) is (4, 0, 0) and west(4) is (-4, 0,
     * 0).
     */
    @Redirect(method = "east(I)Lnet/minecraft/util/BlockPos;", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/BlockPos;offset(Lnet/minecraft/util/EnumFacing;I)Lnet/minecraft/util/BlockPos;"))
    public BlockPos getEast(BlockPos instance, EnumFacing facing, int distance) {
        return new BlockPos(instance.getX() + distance, instance.getY(), instance.getZ());
    }

    @Redirect(method = "west(I)Lnet/minecraft/util/BlockPos;", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/BlockPos;offset(Lnet/minecraft/util/EnumFacing;I)Lnet/minecraft/util/BlockPos;"))
    public BlockPos getWest(BlockPos instance, EnumFacing facing, int distance) {
        return new BlockPos(instance.getX() - distance, instance.getY(), instance.getZ());
    }

    /**
     * North subtracts from z and south adds, so (0, 0, 10).north(3) is (0, 0, 7).
     */
    @Redirect(method = "north(I)Lnet/minecraft/util/BlockPos;", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/BlockPos;offset(Lnet/minecraft/util/EnumFacing;I)Lnet/minecraft/util/BlockPos;"))
    public BlockPos getNorth(BlockPos instance, EnumFacing facing, int distance) {
        return new BlockPos(instance.getX(), instance.getY(), instance.getZ() - distance);
    }

    @Redirect(method = "south(I)Lnet/minecraft/util/BlockPos;", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/BlockPos;offset(Lnet/minecraft/util/EnumFacing;I)Lnet/minecraft/util/BlockPos;"))
    public BlockPos getSouth(BlockPos instance, EnumFacing facing, int distance) {
        return new BlockPos(instance.getX(), instance.getY(), instance.getZ() + distance);
    }
}
