package com.valdelin.valdelin.mixins.hooks;

import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(World.class)
public class WorldHook {
}
