// Stands in for Google Play Games' TurnBasedMultiplayer API: the matches live in the client's memory.
package com.google.android.gms.games.multiplayer.turnbased;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.ParticipantResult;

import java.util.ArrayList;
import java.util.List;

public class TurnBasedMultiplayer {
    public static final String ACTION_SELECT_OPPONENTS = "com.google.android.gms.games.SELECT_OPPONENTS_TURN_BASED";
    public static final String ACTION_SHOW_INBOX = "com.google.android.gms.games.SHOW_MULTIPLAYER_INBOX";

    public static class InitiateMatchResult {
        private final Status status;
        private final TurnBasedMatch match;

        public InitiateMatchResult(Status status, TurnBasedMatch match) {
            this.status = status;
            this.match = match;
        }

        public Status getStatus() {
            return status;
        }

        public TurnBasedMatch getMatch() {
            return match;
        }
    }

    public PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client, TurnBasedMatchConfig config) {
        // Ids run match_1, match_2 and so on from the count of stored matches, where Play Games
        // assigns them on its servers, and the creator takes the first turn.
        String id = "match_" + (client.matches.size() + 1);
        ArrayList<String> participants = new ArrayList<>();
        participants.add(client.playerId);
        participants.addAll(config.invitedPlayers);
        Log.i("GamesStandIn", "createMatch " + id + " " + participants);
        client.matches.put(id, new GoogleApiClient.Match(id, participants, client.playerId));
        return new PendingResult<>(new InitiateMatchResult(new Status(GamesStatusCodes.STATUS_OK), client.getMatch(id)));
    }

    /**
     * Returns nothing and checks no turn order, unlike Play Games, which returns a PendingResult
     * and rejects a turn that is not the caller's.
     */
    public void takeTurn(GoogleApiClient client, String matchId, byte[] data, String pendingParticipantId) {
        Log.i("GamesStandIn", "takeTurn " + matchId + " -> " + pendingParticipantId);
        GoogleApiClient.Match m = client.matches.get(matchId);
        m.data = data;
        m.pendingId = pendingParticipantId;
    }

    public void finishMatch(GoogleApiClient client, String matchId, byte[] data, List<ParticipantResult> results) {
        Log.i("GamesStandIn", "finishMatch " + matchId + " by " + client.playerId);
        GoogleApiClient.Match m = client.matches.get(matchId);
        m.data = data;
        m.results = results;
        m.status = TurnBasedMatch.MATCH_STATUS_COMPLETE;
        m.done.add(client.playerId);
    }

    public void finishMatch(GoogleApiClient client, String matchId) {
        Log.i("GamesStandIn", "finishMatch " + matchId + " acknowledged by " + client.playerId);
        client.matches.get(matchId).done.add(client.playerId);
    }

    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch) {
        Log.i("GamesStandIn", "getSelectOpponentsIntent " + minPlayers + ".." + maxPlayers);
        return new Intent(ACTION_SELECT_OPPONENTS);
    }

    public Intent getInboxIntent(GoogleApiClient client) {
        Log.i("GamesStandIn", "getInboxIntent");
        return new Intent(ACTION_SHOW_INBOX);
    }
}
