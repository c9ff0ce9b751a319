// Stands in for Google Play Games' Participant.
package com.google.android.gms.games.multiplayer;

public class Participant {
    private final String displayName;

    public Participant(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
