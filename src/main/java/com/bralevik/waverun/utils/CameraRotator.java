/*
 * Turns a camera by a seeded-random angle on every rotate call, changing the angle only now and
 * then, so the spin holds steady for a while and then switches speed or direction.
 */
package com.bralevik.waverun.utils;

import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.Random;

/**
 * Camera rotator
 */

public class CameraRotator {
    private OrthographicCamera camera;
    private int bound;
    private float rotation;
    private int level;
    private Random random;

    public CameraRotator(OrthographicCamera camera, int seed, int level) {
        this.camera = camera;
        bound = 200;
        rotation = 0f;
        this.level = level;
        random = new Random(seed);
    }

    public void rotate() {
        camera.rotate(getRotation());
    }

    public float getRotation() {
        randomizeRotation();
        return rotation;
    }

    public void randomizeRotation() {
        // Hits with chance 1/bound, and the next bound is 50 to 249.
        if (random.nextInt(bound) == 1) {
            bound = random.nextInt(200) + 50;
            // Level 0 divides by 2, giving under 0.5 degrees; level 10 divides by 1, giving under
            // 1.
            rotation = (random.nextFloat() / (2 - (level / 10f)));
            rotation *= random.nextBoolean() ? -1 : 1;
        }
    }
}
