// Stands in for Google Play Games' TurnBasedMatchConfig.
package com.google.android.gms.games.multiplayer.turnbased;

import java.util.ArrayList;
import java.util.List;

public class TurnBasedMatchConfig {
    final List<String> invitedPlayers;

    private TurnBasedMatchConfig(List<String> invitedPlayers) {
        this.invitedPlayers = invitedPlayers;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only invited players are kept, while Play Games also takes a variant and auto-match
     * criteria.
     */
    public static class Builder {
        private final List<String> invitedPlayers = new ArrayList<>();

        public Builder addInvitedPlayers(List<String> playerIds) {
            invitedPlayers.addAll(playerIds);
            return this;
        }

        public TurnBasedMatchConfig build() {
            return new TurnBasedMatchConfig(invitedPlayers);
        }
    }
}
