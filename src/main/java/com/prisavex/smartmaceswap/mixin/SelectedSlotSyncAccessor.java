/*
 * Exposes vanilla's private carried-slot sync as a callable method, so the selected hotbar slot
 * can be pushed on demand.
 */
package com.prisavex.smartmaceswap.mixin;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Invokes vanilla's private selected-slot synchronizer. */
@Mixin(MultiPlayerGameMode.class)
public interface SelectedSlotSyncAccessor {
    @Invoker("ensureHasSentCarriedItem")
    void tox$ensureHasSentCarriedItem();
}
