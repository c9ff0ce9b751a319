/*
 * Plays whole runs through the test device. A level-1 run counts down, moves the player, switches
 * rails on a tap and shows the score at death. Five random runs keep an average and bring an ad.
 * Records and the noads purchase are checked, and new obstacle batches and restarts are shown to
 * free the textures they replace. Pausing by back or by the app stops the player until a tap.
 */
package com.bralevik.waverun;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Array;
import com.bralevik.waverun.obstacles.Obstacle;
import com.bralevik.waverun.obstacles.ObstaclesMgr;
import com.bralevik.waverun.ui.Menu;
import com.bralevik.waverun.utils.Prefs;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RunTest extends GameTest {

    @Test
    public void runOnLevel1CountsDownMovesJumpsAndDiesOnARedStretch() throws Exception {
        touch("bt_start.png");
        device.tap("bt_level_1.png");
        device.frames(20);
        assertEquals(Level.State.IDLE, level().getState());
        assertTrue(shown("ready"));
        runUntil(Level.State.RUNNING);
        assertEquals(Menu.State.GAME, menu().getState());
        float x = level().player.getX();
        device.frames(10);
        // Ten frames move the player 120 units, that is 12 a frame.
        assertEquals(x + 120, level().player.getX(), 0.5f);
        x = level().player.getX();
        level().player.move(0.016f);
        // The assertion expects move(delta) to advance delta × 60 × speed; 0.016 × 60 = 0.96.
        assertEquals(x + 0.96f * level().player.getSpeed(), level().player.getX(), 0.001f);
        Object rail = level().player.getCurrentRail();
        tapScreen();
        assertNotSame(rail, level().player.getCurrentRail());
        die();
        assertFalse(level().player.isAlive());
        assertTrue(shown("score: " + Prefs.getRecordFor(Level.Stage.LEVEL_1)));
    }

    @Test
    public void endOfRunsKeepsRecordsAveragesAndShowsAnAdEveryFifthDeath() throws Exception {
        touch("bt_start.png");
        touch("bt_level_random_1.png");
        for (int run = 1; run <= 5; run++) {
            runUntil(Level.State.RUNNING);
            die();
            // After run n of the first four, the average for the random stage is expected to equal
            // n. The fifth death skips the restart so that the ad check follows it.
            if (run < 5) {
                assertEquals(run, Prefs.getAvgForRandom(Level.Stage.LEVEL_RANDOM_1));
                touch("bt_restart.png");
            }
        }
        awaitAd(true);
        device.back();
        assertNull(device.ad);
        back();
        // The level button text carries the stored sum divided by five in whole numbers; for
        // example, a sum of 1253 shows 250.
        assertTrue(shown("bt_level_random_1.png " + Prefs.prefs.getLong("LEVEL_RANDOM_1_sum", 0) / 5));
        // The record is set high first, so this run cannot beat it and the record stays at
        // 1000000.
        Prefs.setRecordIfHigherFor(Level.Stage.LEVEL_1, 1000000);
        touch("bt_level_1.png");
        runUntil(Level.State.RUNNING);
        die();
        assertEquals(1000000, Prefs.getRecordFor(Level.Stage.LEVEL_1));
        // Even with gamesCounter set to 5, the noads purchase is expected to keep the ad from
        // showing after this death.
        Prefs.purchase("noads");
        WaveRun.gamesCounter = 5;
        touch("bt_restart.png");
        runUntil(Level.State.RUNNING);
        die();
        awaitAd(false);
    }

    @Test
    public void aNewObstacleBatchAndARestartReleaseTheTexturesTheyReplace() throws Exception {
        play("bt_level_1.png");
        Array<Texture> batch = obstacleTextures();
        assertTrue(batch.size > 0);
        // Generating up to 2000 units past the player replaces the batch. libGDX sets a texture's
        // handle to 0 when the texture is deleted.
        level().obstacles.generate((int) level().player.getX() + 2000);
        for (Texture texture : batch) assertEquals(0, texture.getTextureObjectHandle());
        batch = obstacleTextures();
        die();
        touch("bt_restart.png");
        for (Texture texture : batch) assertEquals(0, texture.getTextureObjectHandle());
        // After the restart, the old batch is freed and the new obstacles hold live texture
        // handles.
        for (Texture texture : obstacleTextures()) assertNotEquals(0, texture.getTextureObjectHandle());
    }

    @SuppressWarnings("unchecked")
    private Array<Texture> obstacleTextures() throws Exception {
        Field field = ObstaclesMgr.class.getDeclaredField("obstacles");
        field.setAccessible(true);
        Array<Texture> textures = new Array<>();
        for (Obstacle obstacle : (Array<Obstacle>) field.get(level().obstacles)) {
            for (ParticleEffect effect : obstacle.getEffects()) {
                textures.add(effect.getEmitters().first().getSprites().first().getTexture());
            }
        }
        return textures;
    }

    private void awaitAd(boolean shown) throws Exception {
        // Draws one frame about every 10 ms of real time, for at most 3 s. It stops as soon as an
        // ad activity is on top, so when no ad appears the full 3 s pass.
        for (long end = System.currentTimeMillis() + 3000; device.ad == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            device.frames(1);
        }
        assertEquals(shown, device.ad != null);
    }

    @Test
    public void pauseByBackOrTheAppPausingResumesOnATapAndQuitsToTheLevelMenu() throws Exception {
        play("bt_level_1.png");
        device.back();
        assertEquals(Level.State.PAUSED, level().getState());
        float x = level().player.getX();
        device.frames(50);
        // The delta of 0 demands that the player does not move at all while paused.
        assertEquals(x, level().player.getX(), 0);
        assertTrue(shown("paused"));
        tapScreen();
        assertEquals(Level.State.RUNNING, level().getState());
        // The pause goes through withFrames because AndroidGraphics waits for a frame while the
        // activity pauses.
        device.withFrames(() -> device.game.pause());
        assertEquals(Level.State.PAUSED, level().getState());
        // Resuming the app does not resume the run. The level stays paused through 50 frames until
        // a tap or the menu button.
        device.game.resume();
        device.frames(50);
        assertEquals(Level.State.PAUSED, level().getState());
        touch("bt_menu.png");
        assertEquals(Level.State.END, level().getState());
        assertEquals(Menu.State.LEVELS, menu().getState());
        assertNotNull(device.where("bt_level_1.png", 0));
    }
}
