// Stands in for Google Play Games' Players API.
package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class Players {
    public String getCurrentPlayerId(GoogleApiClient client) {
        Log.i("GamesStandIn", "getCurrentPlayerId " + client.playerId);
        return client.playerId;
    }
}
