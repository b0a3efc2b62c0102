/*
 * Allows a swap when the charge check is waived or the attack charge reaches the threshold,
 * equality included.
 */
package com.prisavex.smartmaceswap;

final class PartialChargePolicy {
    private PartialChargePolicy() {
    }

    static boolean allowsSwap(boolean ignoreChargeThreshold, float attackCharge, float threshold) {
        return ignoreChargeThreshold || attackCharge >= threshold;
    }
}
