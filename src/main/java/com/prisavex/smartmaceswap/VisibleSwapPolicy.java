package com.prisavex.smartmaceswap;

/** Counts down how long a swapped-in item stays visibly selected. */
public final class VisibleSwapPolicy {
    private VisibleSwapPolicy() {
    }

    public static int clampTicks(int ticks) {
        // Keeps the visible duration between 1 and 8 ticks.
        return Math.max(1, Math.min(8, ticks));
    }

    /**
     * Returns -1 once the mace slot is deselected; otherwise counts down, stopping at 0.
     */
    public static int afterTick(int remainingTicks, int selectedSlot, int maceSlot) {
        if (selectedSlot != maceSlot) {
            return -1;
        }
        return Math.max(0, remainingTicks - 1);
    }
}
