/*
 * Checks purchases in Prefs. With none, random song numbers are only 1. song01 sets song 2 and
 * ads-free, and deleting it removes song 2 but keeps ads-free. After song02, random picks cover
 * songs 1 and 3.
 */
package com.bralevik.waverun.utils;

import com.bralevik.waverun.GameTest;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PrefsTest extends GameTest {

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
        // Ads-free stays true after deletePurchase("song01"), so it does not follow song 2 back
        // off.
        assertTrue(Prefs.isAdsFreePurchased());

        Prefs.purchase("song02");
        songs.clear();
        for (int i = 0; i < 100; i++) {
            songs.add(Prefs.getRandomAvailableSongNumber());
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 3)), songs);
    }
}
