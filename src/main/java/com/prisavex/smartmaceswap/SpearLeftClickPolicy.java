/*
 * Checks the reach band and swap conditions for spear left-click attacks.
 */
package com.prisavex.smartmaceswap;

public final class SpearLeftClickPolicy {
    private SpearLeftClickPolicy() {}

    /**
     * Rejects non-finite values, a negative minimum, and a maximum below the minimum; both ends
     * are inclusive. Example: distance 3.0 with a band of 1.0 to 3.0 passes.
     */
    public static boolean inReach(double distance, double minimum, double maximum) {
        return Double.isFinite(distance) && Double.isFinite(minimum) && Double.isFinite(maximum)
                && minimum >= 0.0 && maximum >= minimum && distance >= minimum && distance <= maximum;
    }

    public static boolean shouldSwap(
            boolean enabled, boolean spearHeld, boolean hasTarget, boolean withinReach,
            boolean visible, boolean eligibleWeapon, boolean busy
    ) {
        // Any true value of busy blocks the swap, whatever the other conditions are.
        return enabled && spearHeld && hasTarget && withinReach && visible && eligibleWeapon && !busy;
    }
}
