/*
 * Decision helpers for an axe-then-mace combo against a shield-raised target. The callers work out
 * every condition, and nothing is stored here. One check combines eleven flags, any of which can
 * veto the combo. The other tests facing using a normalized horizontal dot product.
 */
package com.prisavex.smartmaceswap;

final class StunSlamPolicy {
    private StunSlamPolicy() {
    }

    static boolean shouldCombo(
            boolean enabled,
            boolean shieldRaised,
            boolean shieldFacingAttacker,
            boolean withinMaceReach,
            boolean lineOfSight,
            boolean validSmashFall,
            boolean attackCharged,
            boolean axeAvailable,
            boolean maceAvailable,
            boolean offCooldown,
            boolean playerReady
    ) {
        return enabled
                && shieldRaised
                && shieldFacingAttacker
                && withinMaceReach
                && lineOfSight
                && validSmashFall
                && attackCharged
                && axeAvailable
                && maceAvailable
                && offCooldown
                && playerReady;
    }

    static boolean isFacing(double lookX, double lookZ, double toAttackerX, double toAttackerZ, double minimumDot) {
        double lookLength = Math.hypot(lookX, lookZ);
        double toAttackerLength = Math.hypot(toAttackerX, toAttackerZ);

        // Only X and Z count, so vertical look is ignored. Near-zero vectors count as not facing,
        // which avoids dividing by zero.
        if (lookLength < 1.0E-5 || toAttackerLength < 1.0E-5) {
            return false;
        }

        // Example: look (1,0) and attacker direction (1,1) give dot ≈ 0.707. That passes with
        // minimumDot 0.5. A dot exactly equal to minimumDot fails because the test is strict.
        double dot = (lookX * toAttackerX + lookZ * toAttackerZ) / (lookLength * toAttackerLength);
        return dot > minimumDot;
    }
}
