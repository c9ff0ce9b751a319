// Stands in for Google Play Games' Achievements API: keeps unlocks and increments in the client.
package com.google.android.gms.games.achievement;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class Achievements {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    public Intent getAchievementsIntent(GoogleApiClient client) {
        Log.i("GamesStandIn", "getAchievementsIntent");
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }

    public void unlock(GoogleApiClient client, String id) {
        Log.i("GamesStandIn", "unlock " + id);
        client.achievements.add(id);
    }

    /**
     * Steps add up with no cap and never unlock the achievement, unlike Play Games, which unlocks
     * it at its total.
     */
    public void increment(GoogleApiClient client, String id, int numSteps) {
        Log.i("GamesStandIn", "increment " + id + " " + numSteps);
        client.increments.merge(id, numSteps, Integer::sum);
    }
}
