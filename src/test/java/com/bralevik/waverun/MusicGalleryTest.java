/*
 * Walks the music gallery through choosing song 1 and random, a refused and then a completed
 * purchase of song 2, choosing song 2, a preview, restoring song 3, and finally playing level 1
 * with the chosen song as the background track.
 */
package com.bralevik.waverun;

import android.os.Looper;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.pay.android.IAP;
import com.bralevik.waverun.ui.Menu;
import com.bralevik.waverun.utils.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MusicGalleryTest extends GameTest {

    @Test
    public void galleryChoosesBuysPreviewsAndRestoresSongs() throws Exception {
        touch("bt_start.png");
        touch("bt_music.png");
        assertEquals(Menu.State.MUSIC_GALLERY, menu().getState());
        touch("bt_song_1.png");
        assertEquals(1, Prefs.getSelectedSong());
        assertTrue(shown("bt_song_1.png chosen"));
        touch("bt_song_random.png");
        assertEquals(0, Prefs.getSelectedSong());
        assertTrue(shown("bt_song_random.png chosen"));

        touch("bt_song_2.png");
        // With song01 not owned, the purchase is logged as unpaid and the caption stays buy.
        // Marking it owned lets the next touch buy it, and one more touch chooses it.
        assertTrue(ShadowLog.getLogsForTag("IAPStandIn").stream().anyMatch(l -> l.msg.equals("purchase song01 unpaid")));
        assertFalse(Prefs.isSong2Purchased());
        assertTrue(shown("bt_song_2.png buy"));
        IAP.setOwned("song01");
        touch("bt_song_2.png");
        assertTrue(Prefs.isSong2Purchased());
        touch("bt_song_2.png");
        assertEquals(2, Prefs.getSelectedSong());
        assertTrue(shown("bt_song_2.png chosen"));

        Music music = level().musicBg;
        // The preview stops the background music. Idling the main looper for a minute runs the
        // delayed work, and the frames then let the game start the track again.
        device.tap("bt_preview.png", 0);
        assertFalse(music.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        device.frames(40);
        assertTrue(music.isPlaying());

        // Restoring with both products owned must also mark song 3 as purchased.
        IAP.setOwned("song01", "song02");
        touch("bt_restore.png");
        assertTrue(Prefs.isSong3Purchased());

        touch("bt_back.png");
        touch("bt_level_1.png");
        runUntil(Level.State.RUNNING);
        // The level must play the asset manager's own instance of the chosen song, not a
        // separately loaded copy.
        assertSame(((AssetManager) field("manager")).get("music/letsmakeit.m4a", Music.class), level().musicBg);
        assertTrue(level().musicBg.isPlaying());
    }
}
