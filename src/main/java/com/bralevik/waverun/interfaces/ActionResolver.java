/*
 * Platform-side game service operations the shared code calls: sign-in, turn-based matches,
 * leaderboards, achievements, logging and opening a website.
 */
package com.bralevik.waverun.interfaces;

import com.bralevik.waverun.game_services.GameData;

public abstract interface ActionResolver {

    public void login();

    public boolean isSignedIn();

    public boolean isMultiplayerSupported();

    public void showCurrentGames();

    public void createNewGame();

    /**
     * Receives the match state together with the score just earned.
     */
    public void takeTurn(GameData gameData, int score);

    public void showLeaderboards();

    public void showAchievments();

    public void unlockAchievement(String achievementId);

    public void incrementAchievement(String achievementId, int value);

    public void publishScore(String leaderboardId, int score);

    public void log(String log);

    public void goToBraleVikWebsite();
}
