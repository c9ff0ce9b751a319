/*
 * Holds one match player's id, name and score as serializable data; compareTo puts the higher
 * score first, so a sorted list of players starts with the leader.
 */
package com.bralevik.waverun.game_services;

import java.io.Serializable;

/**
 * One player of a match; players sort best score first.
 */
public class GameDataPlayer implements Serializable, Comparable<GameDataPlayer> {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private int score;

    public GameDataPlayer(String id, String name, int score) {
        this.id = id;
        this.name = name;
        this.score = score;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public int compareTo(GameDataPlayer other) {
        // The arguments are swapped to get descending order: this at 300 against other at 120
        // gives compare(120, 300) < 0, so 300 sorts first, and equal scores compare as 0.
        return Integer.compare(other.score, score);
    }
}
