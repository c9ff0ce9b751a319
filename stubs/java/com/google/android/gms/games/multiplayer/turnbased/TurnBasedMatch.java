// Stands in for Google Play Games' TurnBasedMatch: a snapshot of a match as seen by one player.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class TurnBasedMatch implements Parcelable {
    public static final int MATCH_STATUS_AUTO_MATCHING = 0;
    public static final int MATCH_STATUS_ACTIVE = 1;
    public static final int MATCH_STATUS_COMPLETE = 2;
    public static final int MATCH_STATUS_EXPIRED = 3;
    public static final int MATCH_STATUS_CANCELED = 4;
    public static final int MATCH_TURN_STATUS_INVITED = 0;
    public static final int MATCH_TURN_STATUS_MY_TURN = 1;
    public static final int MATCH_TURN_STATUS_THEIR_TURN = 2;
    public static final int MATCH_TURN_STATUS_COMPLETE = 3;

    private final String matchId;
    private final byte[] data;
    private final int status;
    private final int turnStatus;
    private final ArrayList<String> participantIds;
    private final ArrayList<String> displayNames;

    public TurnBasedMatch(String matchId, byte[] data, int status, int turnStatus, ArrayList<String> participantIds,
            ArrayList<String> displayNames) {
        this.matchId = matchId;
        this.data = data;
        this.status = status;
        this.turnStatus = turnStatus;
        this.participantIds = participantIds;
        this.displayNames = displayNames;
    }

    public String getMatchId() {
        return matchId;
    }

    public byte[] getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public int getTurnStatus() {
        return turnStatus;
    }

    public ArrayList<String> getParticipantIds() {
        return participantIds;
    }

    public Participant getParticipant(String participantId) {
        return new Participant(displayNames.get(participantIds.indexOf(participantId)));
    }

    /**
     * Participant ids equal player ids here, so a listed id comes back unchanged and any other
     * gives null, whereas Play Games uses separate participant ids.
     */
    public String getParticipantId(String playerId) {
        return participantIds.contains(playerId) ? playerId : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No CREATOR is declared, so a Parcel holding this cannot be read back as a match.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(matchId);
        out.writeByteArray(data);
        out.writeInt(status);
        out.writeInt(turnStatus);
        out.writeStringList(participantIds);
        out.writeStringList(displayNames);
    }
}
