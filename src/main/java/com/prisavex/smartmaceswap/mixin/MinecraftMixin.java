/*
 * Hooks the head of Minecraft.startAttack, so the mod's spear check runs before any of the game's
 * own attack code. A true answer cancels the method, which then returns true; false lets the game
 * attack as usual.
 */
package com.prisavex.smartmaceswap.mixin;

import com.prisavex.smartmaceswap.SmartMaceSwapClient;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public abstract class MinecraftMixin {
    /**
     * The left click: a spear attack sent by handleSpearLeftClick replaces the vanilla one.
     */
    @Inject(method = "startAttack", at = @At("HEAD"), cancellable = true)
    private void smartmaceswap$spearLeftClick(CallbackInfoReturnable<Boolean> cir) {
        if (SmartMaceSwapClient.handleSpearLeftClick((Minecraft) (Object) this)) cir.setReturnValue(true);
    }
}
