// Stands in for Google Play Games' Multiplayer constants.
package com.google.android.gms.games.multiplayer;

public interface Multiplayer {
    String EXTRA_TURN_BASED_MATCH = "turn_based_match";
}
