/*
 * Checks the state right after boot: the asset manager, read by reflection, has 21 loaded assets,
 * the demo level runs and the player moves, background music plays, and the main menu shows its
 * eight controls.
 */
package com.bralevik.waverun;

import com.badlogic.gdx.assets.AssetManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends GameTest {

    @Test
    public void startLoadsAssetsAndRunsTheDemoBehindTheMainMenu() throws Exception {
        AssetManager manager = (AssetManager) field("manager");
        // This count must change whenever assets are added to or removed from the initial load.
        assertEquals(21, manager.getLoadedAssets());
        assertEquals(Level.State.DEMO, level().getState());
        float x = level().player.getX();
        device.frames(30);
        assertTrue(level().player.getX() > x);
        assertTrue(level().musicBg.isPlaying());
        assertTrue(menu().isMainMenu());
        for (String control : new String[]{"title.png", "bt_start.png", "bt_leader.png", "bt_achive.png", "bt_bralevik.png",
                "bt_color_blind_off.png", "bt_sound_on.png", "bt_music_on.png"}) {
            assertTrue(control, shown(control));
        }
    }
}
