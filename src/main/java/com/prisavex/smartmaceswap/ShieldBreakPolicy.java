/*
 * Decides whether to break a shield. All eight conditions must hold, so any single false argument,
 * such as differentSlot or ready, blocks the break.
 */
package com.prisavex.smartmaceswap;

final class ShieldBreakPolicy {
    private ShieldBreakPolicy() {
    }

    static boolean shouldBreak(
        boolean enabled,
        boolean shieldRaised,
        boolean shieldFacing,
        boolean inAxeReach,
        boolean lineOfSight,
        boolean axeAvailable,
        boolean differentSlot,
        boolean ready
    ) {
        return enabled && shieldRaised && shieldFacing
            && inAxeReach && lineOfSight
            && axeAvailable && differentSlot && ready;
    }
}
