package com.bralevik.waverun;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LevelScoreTest extends GameTest {

    @Test
    public void scoreIsTheDrawnDistancePlus300APoint() throws Exception {
        play("bt_level_1.png");
        device.frames(30);
        Level level = level();
        int distance = (int) level.player.getX();
        assertTrue(distance > 0);
        assertEquals(distance, level.score.getScore());
        level.player.addPoints();
        level.player.addPoints();
        assertEquals(distance + 600, level.getScore());
    }
}
