/*
 * Plays a three-player match in GameData. The turn goes to the first player without a score in
 * join order, and the match ends once all have scored, with the top score winning. A serialization
 * round trip keeps the seed, scores, winner and last-turn state.
 */
package com.bralevik.waverun.game_services;

import org.apache.commons.lang3.SerializationUtils;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GameDataTest {

    @Test
    public void turnsEndWhenAllScoredAndTheBestWins() {
        GameData data = new GameData();
        data.addPlayer("a", "Ann");
        data.addPlayer("b", "Bob");
        data.addPlayer("c", "Cid");
        data.setScore("b", 500);
        assertFalse(data.isLastTurn());
        assertEquals("a", data.getNextPlayerId());
        data.setScore("a", 300);
        assertEquals("c", data.getNextPlayerId());
        data.setScore("c", 900);
        assertTrue(data.isLastTurn());
        assertNull(data.getNextPlayerId());
        assertEquals("c", data.getWinner().getId());

        GameData copy = SerializationUtils.roundtrip(data);
        assertEquals(data.getSeed(), copy.getSeed());
        // The copy lists players by score, highest first: Cid 900, Bob 500, Ann 300, not in join
        // order.
        int[] scores = {900, 500, 300};
        for (int i = 0; i < 3; i++) {
            assertEquals(scores[i], copy.getPlayers().get(i).getScore());
        }
        assertEquals("Cid", copy.getWinner().getName());
        assertTrue(copy.isLastTurn());
    }
}
