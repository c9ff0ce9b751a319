/*
 * Hosts the libGDX game on Android and bridges its IWaveRun calls to Play Games services held by a
 * GameHelper. onCreate builds the game first and then the helper, and onStart, onStop and
 * onActivityResult forward to the helper so sign-in follows the activity lifecycle. Turn-based
 * matches reach the game from the opponent picker or the inbox, through onActivityResult,
 * createMatch's onResult and updateMatch. The game hands a finished turn back through takeTurn,
 * which serializes GameData and either passes the turn on or finishes the match. The current match
 * is kept in one field that getMyId, takeTurn and finish all read.
 */
package com.bralevik.waverun.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.google.example.games.basegameutils.GameHelper;
import com.justop.game.GameUtils;
import com.bralevik.waverun.Platform;
import com.bralevik.waverun.WaveRun;
import com.bralevik.waverun.game_services.GameData;
import com.bralevik.waverun.game_services.GameDataPlayer;
import com.bralevik.waverun.interfaces.AdOperator;
import com.bralevik.waverun.interfaces.IWaveRun;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.SerializationException;
import org.apache.commons.lang3.SerializationUtils;

public class AndroidLauncher extends AndroidApplication implements ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>, GameHelper.GameHelperListener,
        IWaveRun {
    /**
     * Request codes let onActivityResult tell the opponent picker from the match inbox; the
     * leaderboard and achievement screens use 0 and are ignored there.
     */
    private static final int RC_NEW_GAME = 100;
    private static final int RC_CURRENT_GAMES = 101;
    /**
     * Class names that readGameData will resolve; any other class in the stream aborts the read.
     * If GameData gains a field of a new type, that class must be added here, or match data
     * holding it can no longer be read.
     */
    private static final List<String> GAME_DATA_CLASSES = Arrays.asList(GameData.class.getName(),
            GameDataPlayer.class.getName(), ArrayList.class.getName());
    private GameHelper gameHelper;
    /**
     * Match in play, set from the inbox result or from a newly created match; getMyId, takeTurn
     * and finish all dereference it, so it must be set before they run.
     */
    private TurnBasedMatch match;
    private WaveRun waveRun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLibGdx();
        setupGameServices();

        GameUtils.initInstanceDelay(this);
    }

    private void setupLibGdx() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // waveRun is assigned inside the call, so the payment setup on the next line uses the same
        // instance the game was started with.
        initialize(waveRun = new WaveRun(this), config);
        waveRun.payment.initialize(waveRun, getPlatform());
    }

    private void setupGameServices() {
        // getGameHelper creates and stores the helper as a side effect; its return value is not
        // needed here.
        if (gameHelper == null)
            getGameHelper();
        gameHelper.setup(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        gameHelper.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        gameHelper.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        // Every result goes to the helper first, whatever its request code.
        gameHelper.onActivityResult(request, response, data);

        if (request == RC_NEW_GAME) {
            if (response != Activity.RESULT_OK) {
                // user canceled
                return;
            }

            // get the invitee list
            ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

            // The config only invites the chosen players; no auto-match criteria are set.
            TurnBasedMatchConfig tbmc = TurnBasedMatchConfig.builder().addInvitedPlayers(invitees).build();

            // create and start the match
            Games.TurnBasedMultiplayer.createMatch(getApiClient(), tbmc).setResultCallback(this);
        }

        if (request == RC_CURRENT_GAMES) {
            if (response == Activity.RESULT_OK) {
                // get the selected match out of the bundle
                match = data.getParcelableExtra(Multiplayer.EXTRA_TURN_BASED_MATCH);
                if (match != null)
                    updateMatch(match);
                else
                    Gdx.app.log("WR", "match is null! wtf?");
            }
        }
    }

    /**
     * Routes a match to the game by its state. No data means nobody has taken a turn yet, so a
     * fresh GameData is seeded. Otherwise the stored data is read, the match status is checked
     * first, and only an active match reaches the turn-status switch.
     */
    public void updateMatch(TurnBasedMatch match) {
        if (match.getData() == null) 
            initAndPlay(match);
        else {
            // Read before the status switch, so a stream holding a class outside GAME_DATA_CLASSES
            // throws SerializationException even for canceled or expired matches.
            GameData gameData = readGameData(match.getData());

            switch (match.getStatus()) {
                case TurnBasedMatch.MATCH_STATUS_CANCELED:
                    Gdx.app.log("WR Canceled!", "This game was canceled!");
                    return;
                case TurnBasedMatch.MATCH_STATUS_EXPIRED:
                    Gdx.app.log("WR Expired!", "This game is expired.  So sad!");
                    return;
                case TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING:
                    Gdx.app.log("WR Waiting for auto-match...", "We're still waiting for an automatch partner.");
                    return;
                case TurnBasedMatch.MATCH_STATUS_COMPLETE:
                    // finishMatch is called and a win credited only while this player's turn
                    // status is not yet complete; once it is complete, only the results are shown.
                    if (match.getTurnStatus() != TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE) {
                        Games.TurnBasedMultiplayer.finishMatch(getApiClient(), match.getMatchId());
                        if (gameData.getWinner().getId().equals(getMyId()))
                            waveRun.onMatchWin();
                    }
                    waveRun.showMatchResults(gameData);
                    return;
            }

            switch (match.getTurnStatus()) {
            case TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN:
                // This is the only case that reaches the game; the other turn states just log. A
                // status not listed in either switch falls through and does nothing.
                waveRun.startMatch(gameData);
                Gdx.app.log("WR", "COMPLETED");
                return;
            case TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE:
                Gdx.app.log("WR", "COMPLETED");
                return;
            case TurnBasedMatch.MATCH_TURN_STATUS_INVITED:
                Gdx.app.log("WR Good inititative!", "Still waiting for invitations. Be patient!");
                return;
            case TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN:
                Gdx.app.log("WR Alas...", "It's not your turn.");
                return;
            }
        }
    }

    /** Reads match data as SerializationUtils does, but only into the classes that a GameData holds. */
    private static GameData readGameData(byte[] data) {
        // Overriding resolveClass checks each class descriptor in the stream, nested ones
        // included, before that class is loaded.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!GAME_DATA_CLASSES.contains(desc.getName()))
                    throw new InvalidClassException(desc.getName(), "not part of GameData");
                return super.resolveClass(desc);
            }
        }) {
            return (GameData) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Failures are wrapped in the unchecked exception that SerializationUtils.deserialize
            // also throws, so callers see one exception type.
            throw new SerializationException(e);
        }
    }

    @Override
    public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
        // On any other status the result is dropped without notice, and match keeps its previous
        // value.
        if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
            this.match = result.getMatch();
            initAndPlay(this.match);
        }
    }

    private void initAndPlay(TurnBasedMatch _match) {
        // Does nothing if the match already carries data, so only the very first turn seeds
        // GameData.
        if (_match.getData() == null) {
            GameData gameData = new GameData();
            // Adds every participant, this player included, in the order getParticipantIds returns
            // them.
            for (String participantId : _match.getParticipantIds()) {
                gameData.addPlayer(participantId, _match.getParticipant(participantId).getDisplayName());
            }

            // The turn is passed back to this same player, so the seeded data is stored on the
            // server while the local round starts on the next line.
            Games.TurnBasedMultiplayer.takeTurn(getApiClient(), _match.getMatchId(), SerializationUtils.serialize(gameData), getMyId());
            waveRun.startMatch(gameData);
        }
    }

    @Override
    public void takeTurn(GameData gameData, int earnedScore) {
        // The score is recorded before isLastTurn is checked, so the last player's score is part
        // of both the finished match data and the results.
        gameData.setScore(getMyId(), earnedScore);
        if (gameData.isLastTurn())
            finish(gameData);
        else
            Games.TurnBasedMultiplayer.takeTurn(getApiClient(), match.getMatchId(), SerializationUtils.serialize(gameData),
                    gameData.getNextPlayerId());
    }

    public void finish(GameData gameData) {
        // Mark the match as completed, and update the end-game scores for each participant
        ArrayList<ParticipantResult> results = new ArrayList<ParticipantResult>();
        ArrayList<GameDataPlayer> players = gameData.getPlayers();
        // Results follow list position. For example, with three players the first gets WIN with
        // placing 1, and the next two get LOSS with placings 2 and 3. The order getPlayers returns
        // therefore decides which result is reported to the server.
        for (int i = 0; i < players.size(); i++) {
            results.add(new ParticipantResult(players.get(i).getId(), i == 0 ? ParticipantResult.MATCH_RESULT_WIN : ParticipantResult.MATCH_RESULT_LOSS, i + 1));
        }
        Games.TurnBasedMultiplayer.finishMatch(getApiClient(), match.getMatchId(), SerializationUtils.serialize(gameData), results);
        waveRun.showMatchResults(gameData);
        // The win is credited locally only when getWinner matches this player's participant id.
        if (gameData.getWinner().getId().equals(getMyId()))
            waveRun.onMatchWin();
    }

    /**
     * Maps the signed-in player's id to their participant id in the current match; this needs both
     * a connected client and a non-null match.
     */
    public String getMyId() {
        return match.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
    }

    /**
     * Creates the helper lazily, once, for the games client only, with debug logging on.
     */
    public GameHelper getGameHelper() {
        if (gameHelper == null) {
            gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
            gameHelper.enableDebugLog(true);
        }
        return gameHelper;
    }

    protected GoogleApiClient getApiClient() {
        return gameHelper.getApiClient();
    }

    @Override
    public boolean isSignedIn() {
        return gameHelper.isSignedIn();
    }

    @Override
    public void login() {
        // Posted to the UI thread, like the other calls here that open screens or use the client;
        // callers on the libGDX render thread rely on this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameHelper.beginUserInitiatedSignIn();
            }
        });
    }

    @Override
    public void createNewGame() {
        // When signed out, the call only starts sign-in. Because onSignInSucceeded does nothing,
        // the caller must ask for the picker again afterwards.
        if (!isSignedIn()) {
            login();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Lets the player pick 1 to 3 opponents, so a match has 2 to 4 players, with
                    // no auto-match option.
                    Intent intent = Games.TurnBasedMultiplayer.getSelectOpponentsIntent(getApiClient(), 1, 3, false);
                    startActivityForResult(intent, RC_NEW_GAME);
                }
            });
        }
    }

    @Override
    public void showCurrentGames() {
        if (!isSignedIn()) {
            login();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = Games.TurnBasedMultiplayer.getInboxIntent(getApiClient());
                    startActivityForResult(intent, RC_CURRENT_GAMES);
                }
            });
        }
    }

    @Override
    public void showLeaderboards() {
        if (!isSignedIn()) {
            login();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Request code 0 matches neither constant, so onActivityResult only passes
                    // this result on to the helper.
                    startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), 0);
                }
            });
        }
    }

    @Override
    public void showAchievments() {
        if (!isSignedIn()) {
            login();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), 0);
                }
            });
        }
    }

    @Override
    public void publishScore(final String id, final int score) {
        // Unlike the screens above, which start sign-in, score and achievement updates are dropped
        // without notice when the player is signed out.
        if (isSignedIn()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Games.Leaderboards.submitScore(gameHelper.getApiClient(), id, score);
                }
            });
        }
    }

    @Override
    public void unlockAchievement(final String id) {
        if (isSignedIn()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Games.Achievements.unlock(gameHelper.getApiClient(), id);
                }
            });
        }
    }

    @Override
    public void incrementAchievement(final String id, final int value) {
        if (isSignedIn()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Games.Achievements.increment(gameHelper.getApiClient(), id, value);
                }
            });
        }
    }

    @Override
    public void goToBraleVikWebsite() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://gamestudio.example/?referrer=waverun-android")));
            }
        });
    }

    @Override
    public void log(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Toasts are shown from the UI thread, so the message is posted there.
                Toast.makeText(AndroidLauncher.this, s, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    @Override
    public boolean isMultiplayerSupported() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The game decides first; only when onBack returns true does the default back handling run
        // and finish the activity.
        if (waveRun.onBack())
            super.onBackPressed();
    }

    @Override
    public void requestBannerAfterPlayerDies(final boolean requestAndDisplay, AdOperator.Callback callback) {
        // The callback is told done right away, before the ad is posted, so the game continues
        // without waiting for the ad.
        if (callback != null)
            callback.done();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first id in AdOperator.IDS is used, and ActAd.launch itself skips the
                // ad when no network is connected.
                if (requestAndDisplay)
                    ActAd.launch(AndroidLauncher.this, AdOperator.IDS[0]);
            }
        });
    }

    @Override
    public Platform getPlatform() {
        return Platform.ANDROID;
    }
}
