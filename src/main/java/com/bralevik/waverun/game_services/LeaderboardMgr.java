/*
 * Publishes scores to leaderboards through an ActionResolver. Each onKill sends a per-stage score
 * plus a running star total, and each onMatchWin sends a win count.
 */
package com.bralevik.waverun.game_services;

import com.bralevik.waverun.Level;
import com.bralevik.waverun.interfaces.ActionResolver;
import com.bralevik.waverun.utils.Prefs;

public class LeaderboardMgr {

    private ActionResolver actionResolver;

    public LeaderboardMgr(ActionResolver actionResolver) {
        this.actionResolver = actionResolver;
    }

    public static final String LD_LEVEL_1 = "CgkIxs_A5LITEAIQBQ";
    public static final String LD_LEVEL_2 = "CgkIxs_A5LITEAIQBg";
    public static final String LD_LEVEL_RANDOM_1 = "CgkIxs_A5LITEAIQIA";
    public static final String LD_LEVEL_RANDOM_2 = "CgkIxs_A5LITEAIQIQ";
    public static final String LD_MULTIPLAYER = "CgkIxs_A5LITEAIQBw";
    public static final String LD_STARS = "CgkIxs_A5LITEAIQFg";

    public void onKill(Level level) {
        switch (level.getStage()) {
            case LEVEL_1:
                // Fixed stages send the run's score, while random stages send an average from
                // Prefs instead.
                actionResolver.publishScore(LD_LEVEL_1, level.getScore());
                break;
            case LEVEL_2:
                actionResolver.publishScore(LD_LEVEL_2, level.getScore());
                break;
            case LEVEL_RANDOM_1:
                actionResolver.publishScore(LD_LEVEL_RANDOM_1, Prefs.getAvgForRandom(Level.Stage.LEVEL_RANDOM_1));
                break;
            case LEVEL_RANDOM_2:
                actionResolver.publishScore(LD_LEVEL_RANDOM_2, Prefs.getAvgForRandom(Level.Stage.LEVEL_RANDOM_2));
                break;
        }
        // Runs for every stage, including ones absent from the switch. The run's points go to
        // Prefs.addCollectedStars, and its returned value is what gets published.
        actionResolver.publishScore(LD_STARS, Prefs.addCollectedStars(level.player.getPoints()));
    }

    public void onMatchWin() {
        // Publishes whatever Prefs.addWinMatch returns.
        actionResolver.publishScore(LD_MULTIPLAYER, Prefs.addWinMatch());
    }

}
