/*
 * Covers the menus: the levels screen's record and average captions and its back button, the
 * sound, music and colour-blind toggles and how they are kept, and the back key on each screen
 * from the music gallery to leaving the app.
 */
package com.bralevik.waverun;

import com.bralevik.waverun.ui.Menu;
import com.bralevik.waverun.utils.Prefs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MenusTest extends GameTest {

    @Test
    public void levelMenuShowsRecordsAndAveragesAndBackReturns() throws Exception {
        // Stores results after boot, so menu().update() is needed for the captions to read them.
        Prefs.setRecordIfHigherFor(Level.Stage.LEVEL_2, 4321);
        // The five scores sum to 1501, an average of 300.2, which the caption shows as 300. Random
        // 1, with a single result of 900, is still expected to read -.
        for (int score : new int[]{100, 200, 300, 400, 501}) {
            Prefs.addResultForRandom(Level.Stage.LEVEL_RANDOM_2, score);
        }
        Prefs.addResultForRandom(Level.Stage.LEVEL_RANDOM_1, 900);
        menu().update();
        touch("bt_start.png");
        assertEquals(Menu.State.LEVELS, menu().getState());
        assertFalse(shown("bt_start.png"));
        // Controls are matched by name, which is the image plus its caption, so each check covers
        // the caption text as well.
        for (String control : new String[]{"bt_level_1.png 0", "bt_level_2.png 4321", "bt_level_random_1.png -",
                "bt_level_random_2.png 300", "bt_music.png", "bt_ads_free.png", "bt_new_match.png", "bt_matches.png"}) {
            assertTrue(control, device.controls().stream().anyMatch(c -> c[0].equals(control)));
        }
        touch("bt_back.png");
        assertTrue(menu().isMainMenu());
        assertTrue(shown("bt_start.png"));
    }

    @Test
    public void togglesAreKeptAndShown() throws Exception {
        touch("bt_sound_on.png");
        assertTrue(Prefs.isMutedSound());
        assertTrue(shown("bt_sound_off.png"));
        touch("bt_music_on.png");
        // Touching the on image stores true under the music key and stops the level's background
        // track; the second touch starts it again.
        assertTrue(Prefs.prefs.getBoolean("music"));
        assertFalse(level().musicBg.isPlaying());
        touch("bt_music_off.png");
        assertTrue(level().musicBg.isPlaying());
        touch("bt_color_blind_off.png");
        assertTrue(Prefs.isColorBlindOn());
        assertTrue(shown("bt_color_blind_on.png"));
        // Reloading the preferences shows the three settings were stored, not only held in memory.
        // Music was toggled twice, so it ends up unmuted.
        Prefs.init();
        assertTrue(Prefs.isMutedSound() && !Prefs.isMutedMusic() && Prefs.isColorBlindOn());
    }

    @Test
    public void backKeyOnEachScreen() throws Exception {
        touch("bt_start.png");
        touch("bt_music.png");
        assertEquals(Menu.State.MUSIC_GALLERY, menu().getState());
        back();
        assertEquals(Menu.State.LEVELS, menu().getState());
        touch("bt_level_2.png");
        runUntil(Level.State.RUNNING);
        // The first back pauses the run and a second resumes it. After death, back leaves the
        // summary for the levels menu, then for the main menu, where the demo stage plays. A last
        // back finishes the activity.
        device.back();
        assertEquals(Level.State.PAUSED, level().getState());
        device.back();
        assertEquals(Level.State.RUNNING, level().getState());
        die();
        assertTrue(shown("bt_restart.png"));
        back();
        assertEquals(Menu.State.LEVELS, menu().getState());
        back();
        assertTrue(menu().isMainMenu());
        assertEquals(Level.Stage.DEMO, level().getStage());
        device.back();
        assertTrue(device.launcher.isFinishing());
    }
}
