// Stands in for Google Play Games' Leaderboards API: keeps the best score per board in the client.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class Leaderboards {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        Log.i("GamesStandIn", "getAllLeaderboardsIntent");
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Log.i("GamesStandIn", "submitScore " + leaderboardId + " " + score);
        // Always keeps the larger score; real boards can rank lower scores better.
        client.leaderboards.merge(leaderboardId, score, Math::max);
    }
}
