// Stands in for Google Play Games' ParticipantResult.
package com.google.android.gms.games.multiplayer;

public class ParticipantResult {
    public static final int MATCH_RESULT_WIN = 0;
    public static final int MATCH_RESULT_LOSS = 1;

    /**
     * Public fields here, where Play Games offers getters.
     */
    public final String participantId;
    public final int result;
    public final int placing;

    public ParticipantResult(String participantId, int result, int placing) {
        this.participantId = participantId;
        this.result = result;
        this.placing = placing;
    }
}
