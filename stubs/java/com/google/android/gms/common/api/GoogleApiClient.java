// Stands in for Google Play services' GoogleApiClient: holds this device's Play Games state and the turn-based matches in memory.
package com.google.android.gms.common.api;

import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
    public boolean signedIn;
    public String playerId;
    public final Map<String, String> playerNames = new HashMap<>();
    public final Map<String, Long> leaderboards = new HashMap<>();
    public final Set<String> achievements = new HashSet<>();
    public final Map<String, Integer> increments = new HashMap<>();
    public final Map<String, Match> matches = new LinkedHashMap<>();

    public GoogleApiClient() {
        setCurrentPlayer("player_1", "Player 1");
    }

    public void setCurrentPlayer(String id, String displayName) {
        playerId = id;
        playerNames.put(id, displayName);
    }

    /**
     * Not a Play services method: it builds a new snapshot on each call, with turn status judged
     * for the current playerId and names falling back to ids, and an unknown matchId throws
     * NullPointerException.
     */
    public TurnBasedMatch getMatch(String matchId) {
        Match m = matches.get(matchId);
        int turnStatus = m.done.contains(playerId) ? TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE
                : playerId.equals(m.pendingId) ? TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN
                : TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN;
        ArrayList<String> names = new ArrayList<>();
        for (String id : m.participantIds) {
            names.add(playerNames.getOrDefault(id, id));
        }
        return new TurnBasedMatch(m.id, m.data, m.status, turnStatus, m.participantIds, names);
    }

    public static class Match {
        public final String id;
        public final ArrayList<String> participantIds;
        public byte[] data;
        public int status = TurnBasedMatch.MATCH_STATUS_ACTIVE;
        public String pendingId;
        public final Set<String> done = new HashSet<>();
        public List<ParticipantResult> results;

        public Match(String id, ArrayList<String> participantIds, String pendingId) {
            this.id = id;
            this.participantIds = participantIds;
            this.pendingId = pendingId;
        }
    }
}
