package com.bralevik.waverun.utils;

import com.bralevik.waverun.GameTest;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static com.bralevik.waverun.Level.Stage.LEVEL_1;
import static com.bralevik.waverun.Level.Stage.LEVEL_2;
import static com.bralevik.waverun.Level.Stage.LEVEL_RANDOM_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PrefsTest extends GameTest {

    @Test
    public void recordsKeepTheHighestAndRandomStagesAverageFromFiveResults() {
        Prefs.setRecordIfHigherFor(LEVEL_1, 100);
        Prefs.setRecordIfHigherFor(LEVEL_1, 50);
        assertEquals(100, Prefs.getRecordFor(LEVEL_1));
        Prefs.setRecordIfHigherFor(LEVEL_1, 150);
        assertEquals(150, Prefs.getRecordFor(LEVEL_1));
        assertEquals(0, Prefs.getRecordFor(LEVEL_2));

        for (int i = 1; i <= 4; i++) {
            Prefs.addResultForRandom(LEVEL_RANDOM_1, 1000 * i);
            assertEquals(i, Prefs.getAvgForRandom(LEVEL_RANDOM_1));
        }
        Prefs.addResultForRandom(LEVEL_RANDOM_1, 3);
        assertEquals(2000, Prefs.getAvgForRandom(LEVEL_RANDOM_1));
    }

    @Test
    public void purchasesGrantSongsAndAdsFree() {
        assertFalse(Prefs.isAdsFreePurchased());
        Set<Integer> songs = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            songs.add(Prefs.getRandomAvailableSongNumber());
        }
        assertEquals(new HashSet<>(Arrays.asList(1)), songs);

        Prefs.purchase("song01");
        assertTrue(Prefs.isSong2Purchased());
        assertTrue(Prefs.isAdsFreePurchased());
        assertFalse(Prefs.isSong3Purchased());
        Prefs.deletePurchase("song01");
        assertFalse(Prefs.isSong2Purchased());
        assertTrue(Prefs.isAdsFreePurchased());

        Prefs.purchase("song02");
        songs.clear();
        for (int i = 0; i < 100; i++) {
            songs.add(Prefs.getRandomAvailableSongNumber());
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 3)), songs);
    }
}
