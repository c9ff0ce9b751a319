/*
 * Samples 200000 points 0.01 apart. Equal seeds give identical values, every value lies within
 * [-1, 1], and neighbours differ by under 0.05. With the seed doubled, some value moves by more
 * than 0.5.
 */
package com.bralevik.waverun.functions;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PerlinNoiseTest {

    @Test
    public void seedFixesASmoothBoundedCurve() {
        PerlinNoise noise = new PerlinNoise(881213);
        PerlinNoise same = new PerlinNoise(881213);
        PerlinNoise other = new PerlinNoise(881213 * 2);
        float difference = 0;
        for (int i = 0; i < 200000; i++) {
            float x = i / 100f, y = noise.noise(x);
            assertEquals(y, same.noise(x), 0);
            assertTrue(Math.abs(y) <= 1);
            assertTrue(Math.abs(noise.noise(x + 0.01f) - y) < 0.05f);
            difference = Math.max(difference, Math.abs(other.noise(x) - y));
        }
        assertTrue(difference > 0.5f);
    }
}
