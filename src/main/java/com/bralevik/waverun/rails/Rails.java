/*
 * Rails pairs two rails at mirrored base heights y and -y with separate noise seeds and draws both
 * together. Callers can pick a rail at random or by which one is higher or lower at a given x. The
 * Random is seeded from the same seed, so the sequence of getRandom picks repeats for a given
 * seed.
 */
package com.bralevik.waverun.rails;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.Random;

public class Rails {

    public Rail railA;
    public Rail railB;

    private Random random;

    public Rails(float y, int amplitude, int wave, int seed) {
        railA = new Rail(y, amplitude, wave, seed);
        // Doubling the seed gives railB its own noise, except that a seed of 0 gives both rails
        // the same noise.
        railB = new Rail(-y, amplitude, wave, seed * 2);

        random = new Random(seed);
    }

    public void draw(int x0, int x1, ShapeRenderer shapeRenderer) {
        railA.draw(x0, x1, shapeRenderer);
        railB.draw(x0, x1, shapeRenderer);
    }

    public Rail getRandom() {
        if (random.nextBoolean()) {
            return railA;
        } else {
            return railB;
        }
    }

    public Rail getUpperRail(float x) {
        // On a tie railB counts as upper and getBottomRail returns railA, so for the same x the
        // two methods never return the same rail.
        if (railA.noise(x) > railB.noise(x)) {
            return railA;
        } else {
            return railB;
        }
    }

    public Rail getBottomRail(float x) {
        if (railA.noise(x) > railB.noise(x)) {
            return railB;
        } else {
            return railA;
        }
    }

}
