/*
 * Hooks the start of the client's attack call so weapon swaps happen before vanilla handles the
 * attack. During a running stun slam it only syncs the held slot. Otherwise it prepares the player
 * and may run a stun slam, cancelling the original attack. Failing that, it syncs the slot when
 * beforeAttack reports a swap.
 */
package com.prisavex.smartmaceswap.mixin;

import com.prisavex.smartmaceswap.SmartMaceSwapClient;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MultiPlayerGameMode.class)
public abstract class MultiPlayerGameModeMixin {
    @Shadow
    private void ensureHasSentCarriedItem() {
    }

    @Inject(method = "attack", at = @At("HEAD"), cancellable = true)
    private void smartmaceswap$before(Player player, Entity target, CallbackInfo ci) {
        // Attacks made while a stun slam runs skip all swap logic and only push the currently
        // selected slot.
        if (SmartMaceSwapClient.isExecutingStunSlam()) {
            ensureHasSentCarriedItem();
            return;
        }
        SmartMaceSwapClient.prepareForAttack(player);
        if (SmartMaceSwapClient.tryStunSlam(player, target)) {
            // Cancelling stops vanilla's own attack for this call.
            ci.cancel();
            return;
        }
        if (SmartMaceSwapClient.beforeAttack(player, target)) {
            // Sync the swapped slot to the server before the attack is sent.
            ensureHasSentCarriedItem();
        }
    }
}
