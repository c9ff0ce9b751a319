/*
 * Drives the leaderboard, achievement and website buttons and a full level-1 run. It checks that
 * the first leaderboard touch signs in, that sign-in survives pause, stop, start and resume, and
 * that the run's record, points and first-steps increment reach the game services.
 */
package com.bralevik.waverun;

import android.content.Intent;

import com.bralevik.waverun.game_services.AchievementMgr;
import com.bralevik.waverun.game_services.LeaderboardMgr;
import com.bralevik.waverun.utils.Prefs;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GameServicesTest extends GameTest {

    @Test
    public void signsInShowsScreensAndWebsiteAndPublishesARun() throws Exception {
        assertFalse(services().signedIn);
        touch("bt_leader.png");
        assertTrue(services().signedIn);
        // Cycles the app's lifecycle with frames around it. Sign-in must still hold afterwards,
        // and the first touch only signed in, so no screen has opened yet.
        device.withFrames(() -> device.game.pause().stop().start().resume());
        assertTrue(services().signedIn);
        assertTrue(device.opened.isEmpty());
        touch("bt_leader.png");
        touch("bt_achive.png");
        touch("bt_bralevik.png");
        assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARDS, device.opened.get(0).getAction());
        assertEquals(Achievements.ACTION_SHOW_ACHIEVEMENTS, device.opened.get(1).getAction());
        assertEquals(Intent.ACTION_VIEW, device.opened.get(2).getAction());

        play("bt_level_1.png");
        runUntil(Level.State.END);
        // The posted level-1 score must be positive and equal the stored record; the stars
        // leaderboard must receive the player's points.
        long published = services().leaderboards.get(LeaderboardMgr.LD_LEVEL_1);
        assertTrue(published > 0);
        assertEquals(Prefs.getRecordFor(Level.Stage.LEVEL_1), published);
        assertEquals(level().player.getPoints(), (long) services().leaderboards.get(LeaderboardMgr.LD_STARS));
        assertEquals(1, (int) services().increments.get(AchievementMgr.AC_FIRST_STEPS));
    }
}
