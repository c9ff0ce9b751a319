/*
 * Plays a two-player turn-based match end to end. Player 1 creates the match with player 2 and
 * plays a turn on the seed stored in the match data. Then player 2 opens the match and plays the
 * final turn. The test checks that the turn passes, that the match completes, the ranked result
 * rows, and that the multiplayer leaderboard and the online achievement each count once.
 */
package com.bralevik.waverun;

import com.bralevik.waverun.game_services.AchievementMgr;
import com.bralevik.waverun.game_services.GameData;
import com.bralevik.waverun.game_services.LeaderboardMgr;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import org.apache.commons.lang3.SerializationUtils;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MatchTest extends GameTest {

    @Test
    public void twoPlayersTakeTurnsAndTheWinnerCounts() throws Exception {
        touch("bt_start.png");
        touch("bt_new_match.png");
        touch("bt_new_match.png");
        assertTrue(device.pick("player_2"));
        runUntil(Level.State.RUNNING);
        assertEquals(Level.Stage.MATCH, level().getStage());
        GoogleApiClient.Match match = services().matches.get("match_1");
        GameData data = SerializationUtils.deserialize(match.data);
        // The game must play on the seed stored in the match, so both turns run the same stage.
        assertEquals(data.getSeed(), ((GameData) field("gameData")).getSeed());
        die();
        // After player 1 dies, the turn belongs to player 2.
        assertEquals("player_2", match.pendingId);
        int score1 = score(match, "player_1");
        assertTrue(score1 > 0);

        // Switches the signed-in player so the next turn is played as player 2.
        device.player("player_2", "Player 2");
        touch("bt_back.png");
        touch("bt_matches.png");
        assertTrue(device.open("match_1"));
        runUntil(Level.State.RUNNING);
        die();
        assertEquals(TurnBasedMatch.MATCH_STATUS_COMPLETE, match.status);
        int score2 = score(match, "player_2");
        // A tie counts as a win for player 1, whose row is then expected first.
        boolean firstWins = score1 >= score2;
        String row1 = "Player 1 - " + score1, row2 = "player_2 - " + score2;
        assertTrue(shown("1. " + (firstWins ? row1 : row2)));
        assertTrue(shown("2. " + (firstWins ? row2 : row1)));
        // When player 1 wins, the multiplayer leaderboard is still unposted while player 2 is
        // signed in. It must appear once player 1 opens the finished match and sees the result.
        if (firstWins) {
            assertFalse(services().leaderboards.containsKey(LeaderboardMgr.LD_MULTIPLAYER));
            device.player("player_1", "Player 1");
            touch("bt_back.png");
            touch("bt_matches.png");
            assertTrue(device.open("match_1"));
            device.frames(60);
            assertTrue(shown("1. " + row1));
        }
        assertEquals(1L, (long) services().leaderboards.get(LeaderboardMgr.LD_MULTIPLAYER));
        assertEquals(1, (int) services().increments.get(AchievementMgr.AC_ONLINE_ROOKIE));
    }

    /**
     * Reads a player's score back from the serialized match data; get() fails the test if no
     * player has that id.
     */
    private int score(GoogleApiClient.Match match, String id) {
        return ((GameData) SerializationUtils.deserialize(match.data)).getPlayers().stream()
                .filter(p -> p.getId().equals(id)).findFirst().get().getScore();
    }
}
