package com.bralevik.waverun.functions;

import java.util.Random;

/**
 * Seeded one-dimensional gradient noise, smooth and about -1..1; one seed always gives the same
 * curve.
 */
public class PerlinNoise implements RailFunction {

    private static final int SIZE = 256;

    private float[] gradients = new float[SIZE];

    public PerlinNoise(int seed) {
        Random random = new Random(seed);
        for (int i = 0; i < SIZE; i++) {
            gradients[i] = random.nextFloat() * 2 - 1;
        }
    }

    @Override
    public float noise(float x) {
        int x0 = (int) Math.floor(x);
        float t = x - x0;
        // SIZE is a power of two, so the mask wraps any lattice index, negatives included, into
        // 0..255. The curve therefore repeats every 256 units.
        float from = gradients[x0 & (SIZE - 1)] * t;
        float to = gradients[(x0 + 1) & (SIZE - 1)] * (t - 1);
        // the fade curve 6t^5 - 15t^4 + 10t^3 keeps the slope continuous at lattice points
        float fade = t * t * t * (t * (t * 6 - 15) + 10);
        // At every whole x the result is 0, because t is 0 there, which makes both from and fade
        // 0.
        return 2 * (from + fade * (to - from));
    }
}
