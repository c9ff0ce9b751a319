/*
 * Keeps sound and display settings, per-stage scores, leaderboard counters, song choice and
 * purchase flags in one libGDX preferences store. The three settings are cached in static flags by
 * init and written back on each toggle, while all other values are read from the store on every
 * call. Each writing method flushes before it returns, except includeAdsFree, which relies on the
 * purchase method that calls it.
 */
package com.bralevik.waverun.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.bralevik.waverun.Level;

/**
 * Preferences helper. Uses Preferences under the hood
 */

public class Prefs {
    public static final String SONG_SELECTION    = "song_selection";
    public static final String SONG_2            = "song_2_purchased";
    public static final String SONG_3            = "song_3_purchased";
    public static final String ADS_FREE          = "ads_free_purchased";

    /**
     * Filled when the class first loads, so Gdx.app must already exist before any member here is
     * touched.
     */
    public static Preferences prefs = Gdx.app.getPreferences("waverun");

    public static boolean muteSound;
    public static boolean muteMusic;
    public static boolean colorBlindOn;

    /**
     * Call this before the getters; until then all three flags read false, whatever is stored.
     */
    public static void init() {
        muteSound = prefs.getBoolean("sound", false);
        muteMusic = prefs.getBoolean("music", false);
        colorBlindOn = prefs.getBoolean("color_blind", false);
    }

    public static boolean isColorBlindOn() {
        return colorBlindOn;
    }

    public static boolean isMutedSound() {
        return muteSound;
    }

    public static boolean isMutedMusic() {
        return muteMusic;
    }

    public static void toggleSound() {
        muteSound = !muteSound;
        // The flag is flipped first and the new value is stored, so memory and disk stay in step.
        prefs.putBoolean("sound", isMutedSound());
        prefs.flush();
    }

    public static void toggleMusic() {
        muteMusic = !muteMusic;
        prefs.putBoolean("music", isMutedMusic());
        prefs.flush();
    }

    public static void toggleColorBlind() {
        colorBlindOn = !colorBlindOn;
        prefs.putBoolean("color_blind", isColorBlindOn());
        prefs.flush();
    }

    /**
     * Each stage's record lives under the stage's toString value, and stages with no record give
     * 0.
     */
    public static int getRecordFor(Level.Stage stage) {
        return prefs.getInteger(stage.toString(), 0);
    }

    public static void setRecordIfHigherFor(Level.Stage stage, int score) {
        // Only a strictly higher score is written, so a tie or a score of 0 or less against an
        // empty record changes nothing.
        if (getRecordFor(stage) < score) {
            prefs.putInteger(stage.toString(), score);
            prefs.flush();
        }
    }

    public static void addResultForRandom(Level.Stage stage, int score) {
        // The running sum is kept as a long under the stage key plus "_sum", and the run count
        // under "_count"; both are flushed together.
        long current =  prefs.getLong(stage.toString() + "_sum", 0) ;
        prefs.putLong(stage.toString() + "_sum", (score + current));
        int count =  prefs.getInteger(stage.toString() + "_count", 0);
        prefs.putInteger(stage.toString() + "_count", (count + 1));
        prefs.flush();
    }

    public static int getAvgForRandom(Level.Stage stage) {
        long sum = prefs.getLong(stage.toString() + "_sum", 0);
        int count = prefs.getInteger(stage.toString() + "_count", 0);
        // From five results on, this is the truncated mean: a sum of 230 over 5 runs gives 46.
        // Below five it returns the run count itself, so 3 runs give 3.
        count = count >= 5 ? (int)((double)sum / count) : count;
        return count;
    }

    /**
     * Adds one win to the stored total and returns the new total.
     */
    public static int addWinMatch() {
        int winMatchesCount = prefs.getInteger("mp_leaderboard", 0);
        winMatchesCount += 1;
        prefs.putInteger("mp_leaderboard", winMatchesCount);
        prefs.flush();
        return winMatchesCount;
    }

    public static int addCollectedStars(int collected) {
        int collectedStarsCount = prefs.getInteger("stars_leaderboard", 0);
        collectedStarsCount += collected;
        prefs.putInteger("stars_leaderboard", collectedStarsCount);
        prefs.flush();
        return collectedStarsCount;
    }

    public static void selectSong(int songNumber) {
        prefs.putInteger(SONG_SELECTION, songNumber);
        prefs.flush();
    }

    public static int getSelectedSong() {
        return prefs.getInteger(SONG_SELECTION, 0);
    }

    /**
     * Song 1 is always in the list, so with nothing bought the result is 1. Shuffling and taking
     * the first item picks evenly among the owned songs.
     */
    public static int getRandomAvailableSongNumber() {
        Array<Integer> numbers = new Array();
        numbers.add(1); // default song, always available
        if (isSong2Purchased()) {
            numbers.add(2);
        }
        if (isSong3Purchased()) {
            numbers.add(3);
        }
        numbers.shuffle();
        return numbers.first();
    }

    /**
     * Each sku turns on at most one flag, and an unknown sku changes nothing. A null sku throws at
     * the first equals call.
     */
    public static void purchase(String sku) {
        if (sku.equals("song01")) {
            purchaseSong2();
        }
        if (sku.equals("song02")) {
            purchaseSong3();
        }
        if (sku.equals("noads")) {
            purchaseAdsFree();
        }
    }

    public static void deletePurchase(String sku) {
        if (sku.equals("song01")) {
            deletePurchaseSong2();
        }
        if (sku.equals("song02")) {
            deletePurchaseSong3();
        }
        if (sku.equals("noads")) {
            deletePurchaseAdsFree();
        }
    }

    private static void purchaseSong2() {
        prefs.putBoolean(SONG_2, true);
        // Buying either song also grants ads-free, and both flags are flushed together. Deleting a
        // song purchase leaves ads-free set.
        includeAdsFree();
        prefs.flush();
    }

    private static void purchaseSong3() {
        prefs.putBoolean(SONG_3, true);
        includeAdsFree();
        prefs.flush();
    }

    private static void includeAdsFree() {
        prefs.putBoolean(ADS_FREE, true);
    }

    private static void purchaseAdsFree() {
        prefs.putBoolean(ADS_FREE, true);
        prefs.flush();
    }

    private static void deletePurchaseSong2() {
        prefs.putBoolean(SONG_2, false);
        prefs.flush();
    }

    private static void deletePurchaseSong3() {
        prefs.putBoolean(SONG_3, false);
        prefs.flush();
    }

    private static void deletePurchaseAdsFree() {
        prefs.putBoolean(ADS_FREE, false);
        prefs.flush();
    }

    public static boolean isSong2Purchased() {
        return prefs.getBoolean(SONG_2, false);
    }

    public static boolean isSong3Purchased() {
        return prefs.getBoolean(SONG_3, false);
    }

    public static boolean isAdsFreePurchased() {
        return prefs.getBoolean(ADS_FREE, false);
    }
}
