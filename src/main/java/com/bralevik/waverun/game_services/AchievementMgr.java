/*
 * Turns run, match and purchase events into achievement calls on an ActionResolver held from
 * construction. onKill reads the player's points, the level's score and its stage. onMatchWin
 * bumps the multiplayer counters, and onPurchased checks stored purchase flags. Incremental
 * achievements get a count and unlockable ones only an ID. So thresholds for the unlocks are
 * checked here, while progress toward the incremental ones is left to the resolver.
 */
package com.bralevik.waverun.game_services;

import com.bralevik.waverun.Level;
import com.bralevik.waverun.interfaces.ActionResolver;
import com.bralevik.waverun.utils.Prefs;

public class AchievementMgr {

    /**
     * Set once in the constructor and used by every method without a null check.
     */
    private ActionResolver actionResolver;

    public AchievementMgr(ActionResolver actionResolver) {
        this.actionResolver = actionResolver;
    }

    /**
     * Opaque service identifiers passed unchanged to the resolver.
     */
    public static final String AC_FIRST_STAR = "CgkIxs_A5LITEAIQGg";
    public static final String AC_TWINKLE_TWINKLE = "CgkIxs_A5LITEAIQFw";
    public static final String AC_SUSPICIOUS_STARS = "CgkIxs_A5LITEAIQGw";
    public static final String AC_IM_A_STAR = "CgkIxs_A5LITEAIQHQ";
    public static final String AC_SHINE_ON_YOU = "CgkIxs_A5LITEAIQGA";
    public static final String AC_DONT_TOUCH_IT = "CgkIxs_A5LITEAIQHA";
    public static final String AC_PRIVATE_SPACE = "CgkIxs_A5LITEAIQGQ";
    public static final String AC_IM_HUNGRY = "CgkIxs_A5LITEAIQHg";
    public static final String AC_BLACK_HOLE = "CgkIxs_A5LITEAIQHw";
    public static final String AC_MUSIC_LOVER = "CgkIxs_A5LITEAIQJA";
    public static final String AC_FIRST_STEPS = "CgkIxs_A5LITEAIQDw";
    public static final String AC_EXPERIENCED = "CgkIxs_A5LITEAIQEQ";
    public static final String AC_I_KNOW_WHATS_GOING_ON = "CgkIxs_A5LITEAIQEA";
    public static final String AC_LEVEL_1_EXPERT = "CgkIxs_A5LITEAIQCA";
    public static final String AC_LEVEL_1_EXPLORER = "CgkIxs_A5LITEAIQEg";
    public static final String AC_LEVEL_2_EXPERT = "CgkIxs_A5LITEAIQCQ";
    public static final String AC_LEVEL_2_EXPLORER = "CgkIxs_A5LITEAIQEw";
    public static final String AC_ONLINE_ROOKIE = "CgkIxs_A5LITEAIQCg";
    public static final String AC_RISING_STAR = "CgkIxs_A5LITEAIQCw";
    public static final String AC_DAMN_IM_GOOD = "CgkIxs_A5LITEAIQDA";
    public static final String AC_REALLY = "CgkIxs_A5LITEAIQFA";
    public static final String AC_ADS_HATER = "CgkIxs_A5LITEAIQIw";
    public static final String AC_YOU_CANT_STOP_ME = "CgkIxs_A5LITEAIQDQ";
    public static final String AC_HERO = "CgkIxs_A5LITEAIQDg";

    /**
     * Adds one to each of five counters per call, so one win advances all of them together.
     */
    public void onMatchWin() {
        actionResolver.incrementAchievement(AC_ONLINE_ROOKIE, 1);
        actionResolver.incrementAchievement(AC_RISING_STAR, 1);
        actionResolver.incrementAchievement(AC_DAMN_IM_GOOD, 1);
        actionResolver.incrementAchievement(AC_YOU_CANT_STOP_ME, 1);
        actionResolver.incrementAchievement(AC_HERO, 1);
    }

    /**
     * Reads level.player and level.score directly, so it must run while they still hold the
     * finished run's values.
     */
    public void onKill(Level level) {
        // The two branches are exclusive: a run with any points only reports star achievements,
        // and only a zero-point run can unlock the score trio. For example, 60000 score with 0
        // points unlocks the 10000 and 50000 ones but not the 100000 one.
        if (level.player.getPoints() != 0) {
            actionResolver.unlockAchievement(AC_FIRST_STAR);
            // The same points total is added to three counters at once.
            actionResolver.incrementAchievement(AC_TWINKLE_TWINKLE, level.player.getPoints());
            actionResolver.incrementAchievement(AC_SHINE_ON_YOU, level.player.getPoints());
            actionResolver.incrementAchievement(AC_PRIVATE_SPACE, level.player.getPoints());
            // Both checks are independent, so 120 points unlocks both.
            if (level.player.getPoints() >= 50) {
                actionResolver.unlockAchievement(AC_IM_HUNGRY);
            }
            if (level.player.getPoints() >= 100) {
                actionResolver.unlockAchievement(AC_BLACK_HOLE);
            }

        } else {
            if (level.score.getScore() >= 10000) {
                actionResolver.unlockAchievement(AC_SUSPICIOUS_STARS);
            }
            if (level.score.getScore() >= 50000) {
                actionResolver.unlockAchievement(AC_DONT_TOUCH_IT);
            }
            if (level.score.getScore() >= 100000) {
                actionResolver.unlockAchievement(AC_IM_A_STAR);
            }
        }

        // These three counters grow by one on every call, whichever branch ran above.
        actionResolver.incrementAchievement(AC_FIRST_STEPS, 1);
        actionResolver.incrementAchievement(AC_I_KNOW_WHATS_GOING_ON, 1);
        actionResolver.incrementAchievement(AC_EXPERIENCED, 1);

        // Only the two fixed stages have score thresholds, and any other stage sends nothing here.
        // The thresholds differ by stage: 120000 on LEVEL_1 unlocks the explorer but not the
        // expert.
        switch (level.getStage()) {
            case LEVEL_1:
                if (level.score.getScore() >= 100000) {
                    actionResolver.unlockAchievement(AC_LEVEL_1_EXPLORER);
                }
                if (level.score.getScore() >= 150000) {
                    actionResolver.unlockAchievement(AC_LEVEL_1_EXPERT);
                }
                break;
            case LEVEL_2:
                if (level.score.getScore() >= 40000) {
                    actionResolver.unlockAchievement(AC_LEVEL_2_EXPLORER);
                }
                if (level.score.getScore() >= 80000) {
                    actionResolver.unlockAchievement(AC_LEVEL_2_EXPERT);
                }
                break;
        }

    }

    /**
     * Checks the stored purchase flags rather than the item just bought, so each call re-sends
     * every unlock that already applies.
     */
    public void onPurchased() {
        if (Prefs.isAdsFreePurchased()) {
            actionResolver.unlockAchievement(AC_ADS_HATER);
        }
        // Needs both songs; owning just one sends nothing.
        if (Prefs.isSong2Purchased() && Prefs.isSong3Purchased()) {
            actionResolver.unlockAchievement(AC_MUSIC_LOVER);
        }
    }
}
