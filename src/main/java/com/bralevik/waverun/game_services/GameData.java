/*
 * Serializable match state: a seed fixed at creation, and players whose zero score marks them as
 * not yet played. That zero score drives both turn order and the end of the match.
 */
package com.bralevik.waverun.game_services;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GameData implements Serializable {

    private static final long serialVersionUID = 4204563638696383110L;

    private int seed;
    private ArrayList<GameDataPlayer> players;

    public GameData() {
        Random random = new Random();
        // The seed ranges from 0 to 999999.
        seed = random.nextInt(1000000);
        players = new ArrayList<GameDataPlayer>();
    }

    public void addPlayer(String id, String name) {
        players.add(new GameDataPlayer(id, name, 0));
    }

    public ArrayList<GameDataPlayer> getPlayers() {
        // Sorts the stored list in place using GameDataPlayer's ordering, so list order changes
        // after this call.
        Collections.sort(players);
        return players;
    }

    public void setScore(String playerId, int score) {
        for (GameDataPlayer player : players) {
            if (player.getId().equals(playerId)) {
                player.setScore(score);
            }
        }
    }

    public boolean isLastTurn() {
        for (GameDataPlayer player : players) {
            // A real score of 0 also counts as not yet played.
            if (player.getScore() == 0) return false;
        }
        return true;
    }

    public int getSeed() {
        return seed;
    }

    public String getNextPlayerId() {
        for (GameDataPlayer player : players) {
            if (player.getScore() == 0) return player.getId();
        }
        return null;
    }

    public GameDataPlayer getWinner() {
        // Throws if no players were added.
        return getPlayers().get(0);
    }

}
