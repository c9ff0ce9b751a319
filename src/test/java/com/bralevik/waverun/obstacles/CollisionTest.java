/*
 * Checks obstacles against a player on real rails. A BadPath reports a collision only on its own
 * rail and only at one of the sampled positions. A speed gate and a bonus each act once, even when
 * offered twice, and a bonus on the other rail never acts. Finally, BadPath.onCollide kills the
 * player.
 */
package com.bralevik.waverun.obstacles;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.bralevik.waverun.GameTest;
import com.bralevik.waverun.player.Player;
import com.bralevik.waverun.rails.Rail;
import com.bralevik.waverun.rails.Rails;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CollisionTest extends GameTest {

    @Test
    public void obstaclesActOnTheirRailInsideTheirSpanOnce() throws Exception {
        AssetManager manager = (AssetManager) field("manager");
        Rails rails = new Rails(150, 300, 300, 881213);
        Player player = new Player(manager, rails, Color.GREEN);
        // off is whichever of the two rails the player is not on.
        Rail on = player.getCurrentRail(), off = on == rails.railA ? rails.railB : rails.railA;
        BadPath bad = new BadPath(60, 60, on, manager), elsewhere = new BadPath(60, 60, off, manager);
        player.setSpeed(0.5f);
        // At speed 0.5, move(1) advances 30 units, so x tracks the player's position; of 30, 60,
        // 90 and 120, only 90 is expected to collide with the BadPath made with 60, 60.
        for (int x = 30; x <= 120; x += 30) {
            player.move(1);
            assertEquals(x == 90, bad.collide(player));
            assertFalse(elsewhere.collide(player));
        }

        SpeedGate gate = new SpeedGate(60, rails, manager, new Animation<TextureRegion>(1));
        BonusPoints bonus = new BonusPoints(100, on, manager, null), other = new BonusPoints(100, off, manager, null);
        // Each obstacle is tried twice. The speed is expected to go from 0.5 to exactly 1 and the
        // points to exactly 1, so neither the gate nor the bonus on the player's rail acts a
        // second time.
        for (Obstacle obstacle : new Obstacle[]{gate, bonus, other, gate, bonus, other}) {
            if (obstacle.collide(player)) {
                obstacle.onCollide(player);
            }
        }
        assertEquals(1, player.getSpeed(), 0);
        assertEquals(1, player.getPoints());
        assertTrue(player.isAlive());
        // Calling onCollide directly kills the player without any collide check.
        bad.onCollide(player);
        assertFalse(player.isAlive());
    }
}
