/*
 * Rotating the camera 2000 times with CameraRotator tilts its up vector off vertical, with |x|
 * above 0.1. game.startDemo() then brings it back to (0, 1, 0) within 1e-4.
 */
package com.bralevik.waverun.utils;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.bralevik.waverun.GameTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CameraRotatorTest extends GameTest {

    @Test
    public void rotatorTurnsTheCameraAndADemoStartSetsItUpright() throws Exception {
        OrthographicCamera camera = (OrthographicCamera) field("camera");
        CameraRotator rotator = new CameraRotator(camera, 881213, 2);
        for (int i = 0; i < 2000; i++) {
            rotator.rotate();
        }
        assertTrue(Math.abs(camera.up.x) > 0.1f);
        game.startDemo();
        assertEquals(0, camera.up.x, 1e-4f);
        assertEquals(1, camera.up.y, 1e-4f);
        assertEquals(0, camera.up.z, 1e-4f);
    }
}
