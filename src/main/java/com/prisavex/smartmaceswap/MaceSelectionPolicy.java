/*
 * Picks which of nine hotbar slots to switch to from per-slot density and breach levels. A
 * negative level marks a slot to skip, and zero means the enchantment is absent.
 */
package com.prisavex.smartmaceswap;

final class MaceSelectionPolicy {
    private MaceSelectionPolicy() {
    }

    // Returns the hotbar slot to swap to, or -1 when no swap is needed.
    static int select(int[] density, int[] breach, int originalSlot, boolean smashFall, boolean highFall, boolean preferHigherEnchantmentLevel) {
        int selectedDensity = -1;
        int highestDensity = 0;
        int selectedBreach = -1;
        int highestBreach = 0;
        int fallback = -1;
        for (int slot = 0; slot < 9; slot++) {
            // A slot counts only if both levels are non-negative, and the first such slot becomes
            // the fallback.
            if (density[slot] < 0 || breach[slot] < 0) continue;
            int d = density[slot];
            int b = breach[slot];
            if (fallback < 0) fallback = slot;
            // Without the preference, the first enchanted slot wins. With it, only a strictly
            // higher level replaces it, so levels 2, 3, 3 pick the second of those slots.
            if (d > 0 && (selectedDensity < 0 || preferHigherEnchantmentLevel && d > highestDensity)) {
                selectedDensity = slot;
                highestDensity = d;
            }
            if (b > 0 && (selectedBreach < 0 || preferHigherEnchantmentLevel && b > highestBreach)) {
                selectedBreach = slot;
                highestBreach = b;
            }
        }
        // Outside a smash fall only breach counts, so the result can be -1. A high fall tries
        // density first; otherwise the order is breach, then density, then the fallback.
        int result = !smashFall ? selectedBreach
                : highFall && selectedDensity >= 0 ? selectedDensity
                : selectedBreach >= 0 ? selectedBreach
                : selectedDensity >= 0 ? selectedDensity : fallback;
        // Landing on the slot already held also yields -1.
        return result == originalSlot ? -1 : result;
    }
}
