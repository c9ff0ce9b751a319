// Stands in for BaseGameUtils' GameHelper: signs this device's player in on request and again at start, with no Play services.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 0x01;

    private final GoogleApiClient client = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean connectOnStart;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void enableDebugLog(boolean enabled) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    /** Connects again a player who was signed in when the activity stopped. */
    public void onStart(Activity activity) {
        if (connectOnStart)
            beginUserInitiatedSignIn();
    }

    public void onStop() {
        connectOnStart = client.signedIn;
        client.signedIn = false;
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public GoogleApiClient getApiClient() {
        return client;
    }

    public boolean isSignedIn() {
        return client.signedIn;
    }

    /**
     * Always succeeds here; the real sign-in can fail and call onSignInFailed.
     */
    public void beginUserInitiatedSignIn() {
        Log.i("GamesStandIn", "sign in " + client.playerId);
        client.signedIn = true;
        listener.onSignInSucceeded();
    }
}
