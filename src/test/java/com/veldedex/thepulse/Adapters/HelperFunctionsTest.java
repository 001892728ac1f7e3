/*
 * IntToBool treats any positive number as true and zero or below as false, while BoolToInt gives 1
 * or 0. The two therefore round-trip only for 0 and 1.
 */
package com.veldedex.thepulse.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelperFunctionsTest {

    @Test
    public void oneAndAboveIsTrueZeroAndBelowIsFalse() {
        assertTrue(HelperFunctions.IntToBool(1));
        assertTrue(HelperFunctions.IntToBool(7));
        assertFalse(HelperFunctions.IntToBool(0));
        assertFalse(HelperFunctions.IntToBool(-1));
        assertEquals(1, HelperFunctions.BoolToInt(true));
        assertEquals(0, HelperFunctions.BoolToInt(false));
    }
}
