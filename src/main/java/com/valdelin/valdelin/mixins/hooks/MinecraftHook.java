/*
 * Declares an empty mixin on Minecraft that adds or changes nothing.
 */
package com.valdelin.valdelin.mixins.hooks;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Minecraft.class)
public class MinecraftHook {
}
