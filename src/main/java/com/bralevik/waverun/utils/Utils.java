package com.bralevik.waverun.utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class Utils {

    public static boolean isIOS() {
        return Gdx.app.getType() == Application.ApplicationType.iOS;
    }

    /**
     * A random seed for a random stage.
     */
    public static int rand() {
        // Seeds run from 0 to Integer.MAX_VALUE - 1 and are never negative.
        return MathUtils.random(Integer.MAX_VALUE - 1);
    }

    /**
     * A random int from min to max, both included.
     */
    public static int rand(int min, int max) {
        return MathUtils.random(min, max);
    }

    /**
     * The camera's turn about its view axis in degrees, as camera.rotate(angle) turns it from
     * upright; camera.rotate(-angle) makes it upright again.
     */
    public static float getCameraCurrentXYAngle(OrthographicCamera camera) {
        // atan2(up.x, up.y): upright up (0, 1) gives 0, and up (1, 0) gives 90.
        return (float) Math.toDegrees(Math.atan2(camera.up.x, camera.up.y));
    }

    public static float[] convertFloats(Array<Float> floats) {
        float[] result = new float[floats.size];
        for (int i = 0; i < floats.size; i++) {
            // Unboxes each value, so a null element throws.
            result[i] = floats.get(i);
        }
        return result;
    }
}
