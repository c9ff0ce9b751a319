/*
 * Feeds finished levels to AchievementMgr and LeaderboardMgr through a proxy ActionResolver that
 * records every call as text. The recorded calls are then compared with what each stage, score and
 * star count should send. The level helper builds each level with a chosen score and star points,
 * and clears the record just before the manager under test runs.
 */
package com.bralevik.waverun.game_services;

import com.bralevik.waverun.GameTest;
import com.bralevik.waverun.Level;
import com.bralevik.waverun.Score;
import com.bralevik.waverun.interfaces.ActionResolver;
import com.bralevik.waverun.utils.Prefs;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static com.bralevik.waverun.Level.Stage.*;
import static com.bralevik.waverun.game_services.AchievementMgr.*;
import static com.bralevik.waverun.game_services.LeaderboardMgr.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ServicesMgrTest extends GameTest {

    private List<String> calls = new ArrayList<>();
    /**
     * Records a one-argument call as the bare id, as for an unlock. A two-argument call becomes
     * "id=value", as for an increment or a score submit; for example, 2 stars on LD_STARS gives
     * LD_STARS + "=2".
     */
    private ActionResolver resolver = (ActionResolver) Proxy.newProxyInstance(ActionResolver.class.getClassLoader(),
            new Class<?>[]{ActionResolver.class}, (proxy, method, args) -> {
                calls.add(args.length == 1 ? (String) args[0] : args[0] + "=" + args[1]);
                return null;
            });

    /**
     * Re-inits the shared level on the stage and writes the private Score.score field by
     * reflection. Each addPoints call adds one star point. Clearing calls at the end drops
     * anything the setup sent.
     */
    private Level level(Level.Stage stage, int score, int points) throws Exception {
        Level level = level().init(null, stage, false);
        Field field = Score.class.getDeclaredField("score");
        field.setAccessible(true);
        field.setInt(level.score, score);
        for (int i = 0; i < points; i++) {
            level.player.addPoints();
        }
        calls.clear();
        return level;
    }

    @Test
    public void runsUnlockByStarsOrElseByScoreAndStage() throws Exception {
        AchievementMgr achievements = new AchievementMgr(resolver);
        // Rows hold stage, score, star points and the expected unlocks. With points, the star
        // unlocks follow the count: any count gives AC_FIRST_STAR, 50 adds AC_IM_HUNGRY and 100
        // adds AC_BLACK_HOLE. Without points, scores of 10000, 50000 and 100000 add the three
        // score unlocks, 9999 gives nothing, and row 1 shows a 150000 score with a star skips
        // them. The explorer and expert unlocks follow stage and score in every case: LEVEL_1
        // gives the explorer at 100000 and both at 150000, LEVEL_2 gives the explorer at 40000 and
        // both at 80000, and random stages give neither.
        Object[][] runs = {
                {LEVEL_1, 150000, 1, new String[]{AC_FIRST_STAR, AC_LEVEL_1_EXPLORER, AC_LEVEL_1_EXPERT}},
                {LEVEL_RANDOM_1, 0, 50, new String[]{AC_FIRST_STAR, AC_IM_HUNGRY}},
                {LEVEL_RANDOM_1, 0, 100, new String[]{AC_FIRST_STAR, AC_IM_HUNGRY, AC_BLACK_HOLE}},
                {LEVEL_1, 9999, 0, new String[]{}},
                {LEVEL_1, 10000, 0, new String[]{AC_SUSPICIOUS_STARS}},
                {LEVEL_1, 50000, 0, new String[]{AC_SUSPICIOUS_STARS, AC_DONT_TOUCH_IT}},
                {LEVEL_1, 100000, 0, new String[]{AC_SUSPICIOUS_STARS, AC_DONT_TOUCH_IT, AC_IM_A_STAR, AC_LEVEL_1_EXPLORER}},
                {LEVEL_2, 40000, 0, new String[]{AC_SUSPICIOUS_STARS, AC_LEVEL_2_EXPLORER}},
                {LEVEL_2, 80000, 0, new String[]{AC_SUSPICIOUS_STARS, AC_DONT_TOUCH_IT, AC_LEVEL_2_EXPLORER, AC_LEVEL_2_EXPERT}},
                {LEVEL_RANDOM_2, 150000, 0, new String[]{AC_SUSPICIOUS_STARS, AC_DONT_TOUCH_IT, AC_IM_A_STAR}},
        };
        for (Object[] run : runs) {
            int points = (Integer) run[2];
            // The same AchievementMgr serves every row, and AC_FIRST_STAR is expected three times,
            // so unlocks are sent again on every run, not just the first.
            achievements.onKill(level((Level.Stage) run[0], (Integer) run[1], points));
            String name = Arrays.deepToString(run);
            // These three counters get "+points" only when the run has points; the three below get
            // "+1" on every run.
            for (String id : new String[]{AC_TWINKLE_TWINKLE, AC_SHINE_ON_YOU, AC_PRIVATE_SPACE}) {
                assertEquals(name, points > 0, calls.remove(id + "=" + points));
            }
            for (String id : new String[]{AC_FIRST_STEPS, AC_I_KNOW_WHATS_GOING_ON, AC_EXPERIENCED}) {
                assertTrue(name, calls.remove(id + "=1"));
            }
            // Whatever remains is compared as a set, so order and duplicates do not matter.
            assertEquals(name, new HashSet<>(Arrays.asList((String[]) run[3])), new HashSet<>(calls));
        }
    }

    @Test
    public void purchasesUnlockAdsHaterAndMusicLoverWithBothSongs() {
        AchievementMgr achievements = new AchievementMgr(resolver);
        achievements.onPurchased();
        assertEquals(Arrays.asList(), calls);
        Prefs.purchase("noads");
        achievements.onPurchased();
        Prefs.purchase("song01");
        achievements.onPurchased();
        // AC_ADS_HATER is sent once after noads and again after song01, which also grants
        // ads-free. AC_MUSIC_LOVER needs both songs.
        assertEquals(Arrays.asList(AC_ADS_HATER, AC_ADS_HATER), calls);
        calls.clear();
        Prefs.purchase("song02");
        achievements.onPurchased();
        assertEquals(Arrays.asList(AC_ADS_HATER, AC_MUSIC_LOVER), calls);
    }

    @Test
    public void leaderboardsGetRunScoresRandomAveragesStarTotalsAndWins() throws Exception {
        LeaderboardMgr boards = new LeaderboardMgr(resolver);
        boards.onKill(level(LEVEL_1, 1000, 2));
        // The board score is the run score plus 300 per star point: 1000 + 2 × 300 = 1600.
        // LD_STARS gets the running star total.
        assertEquals(Arrays.asList(LD_LEVEL_1 + "=1600", LD_STARS + "=2"), calls);
        boards.onKill(level(LEVEL_2, 700, 3));
        // 700 + 3 × 300 = 1600. The star total grows from 2 to 5.
        assertEquals(Arrays.asList(LD_LEVEL_2 + "=1600", LD_STARS + "=5"), calls);
        for (Level.Stage stage : new Level.Stage[]{LEVEL_RANDOM_1, LEVEL_RANDOM_2}) {
            for (int i = 1; i <= 5; i++) {
                Prefs.addResultForRandom(stage, 100 * i);
            }
            boards.onKill(level(stage, 5000, 0));
            String board = stage == LEVEL_RANDOM_1 ? LD_LEVEL_RANDOM_1 : LD_LEVEL_RANDOM_2;
            // Random stages submit the average of the stored results, (100 + 200 + 300 + 400 +
            // 500) / 5 = 300, not the run's 5000. The star total stays 5 because these runs have
            // no points.
            assertEquals(Arrays.asList(board + "=300", LD_STARS + "=5"), calls);
        }
        calls.clear();
        boards.onMatchWin();
        boards.onMatchWin();
        // Each win submits the next win count: 1, then 2.
        assertEquals(Arrays.asList(LD_MULTIPLAYER + "=1", LD_MULTIPLAYER + "=2"), calls);
    }
}
