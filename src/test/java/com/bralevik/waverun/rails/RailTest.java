/*
 * Checks rail geometry against PerlinNoise built with the same seed. Rail vertices are (x, y)
 * pairs stepped evenly across the span, with y = noise(x / 300) × 300 + 150. Rails holds two
 * rails, the second using the doubled seed, offset up and down by the first argument. getUpperRail
 * and getBottomRail pick whichever is higher at x.
 */
package com.bralevik.waverun.rails;

import com.bralevik.waverun.functions.PerlinNoise;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class RailTest {

    @Test
    public void verticesStepEvenlyFromX0ToX1OnTheNoise() {
        Rail rail = new Rail(150, 300, 300, 881213);
        PerlinNoise noise = new PerlinNoise(881213);
        // Returns x and y interleaved: 10 points from 100 to 195, that is 20 floats, with x
        // stepping 95 / 9 ≈ 10.56.
        float[] v = rail.getVerticles(100, 195);
        assertEquals(20, v.length);
        for (int i = 0; i < 10; i++) {
            assertEquals(100 + 95f / 9 * i, v[2 * i], 0.001f);
            assertEquals(noise.noise(v[2 * i] / 300f) * 300 + 150, v[2 * i + 1], 0.001f);
        }
        assertEquals(195, v[18], 0.001f);
        // A 5-unit span gives just its two end points, 4 floats.
        v = rail.getVerticles(100, 105);
        assertEquals(4, v.length);
        assertEquals(100, v[0], 0);
        assertEquals(105, v[2], 0);
        assertEquals(rail.noise(105), v[3], 0);
    }

    @Test
    public void railsDifferAndUpperBottomFollowHeights() {
        Rails rails = new Rails(20, 900, 500, 900323);
        PerlinNoise a = new PerlinNoise(900323), b = new PerlinNoise(900323 * 2);
        int upperA = 0, upperB = 0;
        float difference = 0;
        for (int x = 0; x < 20000; x += 10) {
            assertEquals(a.noise(x / 500f) * 900 + 20, rails.railA.noise(x), 0.001f);
            assertEquals(b.noise(x / 500f) * 900 - 20, rails.railB.noise(x), 0.001f);
            // Taking 20 away twice cancels the +20 and −20 offsets, leaving 900 × the gap between
            // the two raw curves.
            difference = Math.max(difference, Math.abs(rails.railA.noise(x) - 20 - rails.railB.noise(x) - 20));
            Rail upper = rails.getUpperRail(x), bottom = rails.getBottomRail(x);
            assertNotEquals(upper, bottom);
            assertTrue(upper.noise(x) >= bottom.noise(x));
            // Both rails must be on top somewhere along the 20000 units, so the upper rail
            // switches.
            if (upper == rails.railA) upperA++; else upperB++;
        }
        assertTrue(upperA > 0 && upperB > 0 && difference > 100);
    }
}
