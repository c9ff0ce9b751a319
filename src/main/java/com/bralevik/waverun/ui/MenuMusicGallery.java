/*
 * Builds the song gallery: four captioned song buttons, two preview buttons, and back and restore
 * buttons. Each is made at y -350, below the screen, and given a show position, so show slides it
 * into place. Each button reports its own id, 20 to 27, to the listener when a touch is released
 * on it. update rewrites the song captions from the stored preferences, and the captions change
 * only when it runs.
 */
package com.bralevik.waverun.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.bralevik.waverun.WaveRun;
import com.bralevik.waverun.inputs.IController;
import com.bralevik.waverun.ui.components.Button;
import com.bralevik.waverun.ui.components.ButtonWithText;
import com.bralevik.waverun.utils.Prefs;

public class MenuMusicGallery extends MenuGroup {

    private ButtonWithText btSong1;
    private ButtonWithText btSong2;
    private ButtonWithText btSong3;
    private ButtonWithText btSongRandom;

    public MenuMusicGallery(IController listener, BitmapFont font, AssetManager manager) {
        super(listener);

        // Four 200-wide songs 50 apart, centred; the previews sit under songs 2 and 3.
        float left = WaveRun.width * 0.5f - 475;
        // The row sits 50 below the middle, and the previews sit a further 250 lower.
        float row = WaveRun.height * 0.5f - 50;

        btSong1 = new ButtonWithText(20, "bt_song_1.png", left, -350, true, getListener(), font);
        btSong1.setShowPosition(left, row);

        btSong2 = new ButtonWithText(21, "bt_song_2.png", left + 250, -350, true, getListener(), font);
        btSong2.setShowPosition(left + 250, row);

        btSong3 = new ButtonWithText(22, "bt_song_3.png", left + 500, -350, true, getListener(), font);
        btSong3.setShowPosition(left + 500, row);

        btSongRandom = new ButtonWithText(23, "bt_song_random.png", left + 750, -350, true, getListener(), font);
        btSongRandom.setShowPosition(left + 750, row);

        Button btPreview2 = new Button(24, "bt_preview.png", left + 250, -350, true, getListener());
        btPreview2.setShowPosition(left + 250, row - 250);

        Button btPreview3 = new Button(25, "bt_preview.png", left + 500, -350, true, getListener());
        btPreview3.setShowPosition(left + 500, row - 250);

        Button btBack = new Button(26, "bt_back.png", 50, -350, true, getListener());
        btBack.setShowPosition(50, 50);

        Button btRestore = new Button(27, "bt_restore.png", WaveRun.width - 250, -350, true, getListener());
        btRestore.setShowPosition(WaveRun.width - 250, 50);

        addActor(btSong1);
        addActor(btSong2);
        addActor(btSong3);
        addActor(btSongRandom);
        addActor(btPreview2);
        addActor(btPreview3);
        addActor(btBack);
        addActor(btRestore);

        // Sets the captions before the first show; without this the song buttons would keep empty
        // text and carry only the image name.
        update();
    }

    @Override
    public void update() {
        // Song 1 is always owned. The random choice uses number 0, the same value the stored
        // selection holds when random is picked.
        btSong1.setText(textFor(1, true), 0.8f);
        btSong2.setText(textFor(2, Prefs.isSong2Purchased()), 0.8f);
        btSong3.setText(textFor(3, Prefs.isSong3Purchased()), 0.8f);
        btSongRandom.setText(textFor(0, true), 0.8f);
    }

    /**
     * An unowned song reads buy, even if it is selected. An owned song reads chosen when it
     * matches the stored selection, and otherwise reads empty, which ButtonWithText turns into the
     * bare image name.
     */
    private String textFor(int song, boolean owned) {
        if (!owned) {
            return "buy";
        }
        return Prefs.getSelectedSong() == song ? "chosen" : "";
    }
}
