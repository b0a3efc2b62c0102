/*
 * Fires the auto-spear attack only when all nine conditions are true at once.
 */
package com.prisavex.smartmaceswap;

public final class SpearAutoPolicy {
    private SpearAutoPolicy() {}

    public static boolean shouldTrigger(
            boolean enabled,
            boolean rmbHeld,
            boolean spearEquipped,
            boolean validTarget,
            boolean inRange,
            boolean chargeReady,
            boolean weaponAvailable,
            boolean newContact,
            boolean timeReady
    ) {
        return enabled && rmbHeld && spearEquipped && validTarget && inRange
                && chargeReady && weaponAvailable && newContact && timeReady;
    }
}
