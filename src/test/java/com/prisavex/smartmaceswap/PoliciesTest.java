/*
 * Checks the decision rules without a game. It covers MaceSelectionPolicy.select over per-slot
 * enchantment levels, StunSlamPolicy.isFacing over plain numbers, and SpearLeftClickPolicy.inReach
 * over a distance and a band. Each assertion pins one case, so a change to a rule shows up here
 * and not only as a packet mismatch in JobsTest.
 */
package com.prisavex.smartmaceswap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class PoliciesTest {
    /**
     * One entry per hotbar slot: -1 marks a slot with no mace, 0 an unenchanted mace, and higher
     * numbers the enchantment level.
     */
    private static final int[] NO_MACE = {-1, -1, -1, -1, -1, -1, -1, -1, -1};

    private static int[] levels(int... firstSlots) {
        // Cloned so that filling the first slots never alters NO_MACE for later calls.
        final int[] levels = NO_MACE.clone();
        System.arraycopy(firstSlots, 0, levels, 0, firstSlots.length);
        return levels;
    }

    @Test void maceSelection() {
        // Slots 1 to 4: Density 1, Density 3, Breach 2, unenchanted.
        final int[] density = levels(-1, 1, 3, 0, 0), breach = levels(-1, 0, 0, 2, 0);
        // The hotbar stays the same throughout; only the third argument and the flags change. With
        // the first flag false, the Breach II mace in slot 3 is picked.
        assertEquals(3, MaceSelectionPolicy.select(density, breach, 0, false, false, true));
        assertEquals(2, MaceSelectionPolicy.select(density, breach, 0, true, true, true));
        assertEquals(1, MaceSelectionPolicy.select(density, breach, 0, true, true, false));
        assertEquals(3, MaceSelectionPolicy.select(density, breach, 0, true, false, true));
        // The call above picks slot 3; passing 3 as the third argument instead gives -1.
        assertEquals(-1, MaceSelectionPolicy.select(density, breach, 3, true, false, true));
        // Maces sit in slots 1 and 2, with Density only on slot 2; slot 2 wins under these flags.
        assertEquals(2, MaceSelectionPolicy.select(levels(-1, 0, 3), levels(-1, 0, 0), 0, true, false, true));
        // A lone unenchanted mace is used when the first flag is true, and gives -1 when it is
        // false.
        assertEquals(1, MaceSelectionPolicy.select(levels(-1, 0), levels(-1, 0), 0, true, false, true));
        assertEquals(-1, MaceSelectionPolicy.select(levels(-1, 0), levels(-1, 0), 0, false, false, true));
    }

    @Test void shieldFacing() {
        // Arguments pointing the same general way count as facing; opposite ones do not.
        assertTrue(StunSlamPolicy.isFacing(1, 0, 1, 1, 0.0));
        assertFalse(StunSlamPolicy.isFacing(1, 0, -1, 0, 0.0));
        // Near-zero vectors have no direction.
        assertFalse(StunSlamPolicy.isFacing(1e-6, 0, 1, 0, 0.0));
        assertFalse(StunSlamPolicy.isFacing(1, 0, 1e-6, 0, 0.0));
    }

    @Test void spearReach() {
        // Both ends of the band are inclusive: 2.0 at the minimum and 4.5 at the maximum are in,
        // and 4.6 is out.
        assertTrue(SpearLeftClickPolicy.inReach(2.0, 2.0, 4.5));
        assertTrue(SpearLeftClickPolicy.inReach(4.5, 2.0, 4.5));
        assertFalse(SpearLeftClickPolicy.inReach(4.6, 2.0, 4.5));
        // NaN must be out. Every Java comparison with NaN is false, so a negated out-of-range test
        // would let it through.
        assertFalse(SpearLeftClickPolicy.inReach(Double.NaN, 2.0, 4.5));
        // A band whose minimum 4 exceeds its maximum 3 holds nothing, not even the maximum itself.
        assertFalse(SpearLeftClickPolicy.inReach(3.0, 4.0, 3.0));
        // A negative minimum gives false too: 0.0 lies between -1 and 3, yet the answer is false.
        assertFalse(SpearLeftClickPolicy.inReach(0.0, -1.0, 3.0));
    }
}
