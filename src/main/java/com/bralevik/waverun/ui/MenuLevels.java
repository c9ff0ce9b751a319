/*
 * MenuLevels is the level-selection panel. It has back, two fixed-level, two random-level and
 * music-gallery buttons, plus ads-free and multiplayer buttons on some platforms. Each button is
 * created off screen and given the position it moves to when shown. Fixed levels show the stored
 * record, and random levels show the stored average or "-". update re-reads these from Prefs and
 * also runs from the constructor, so the labels are current before the panel first appears.
 */
package com.bralevik.waverun.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.bralevik.waverun.Level;
import com.bralevik.waverun.WaveRun;
import com.bralevik.waverun.inputs.IController;
import com.bralevik.waverun.ui.components.Button;
import com.bralevik.waverun.ui.components.ButtonWithText;
import com.bralevik.waverun.ui.components.TextItem;
import com.bralevik.waverun.utils.Prefs;
import com.bralevik.waverun.utils.Utils;

public class MenuLevels extends MenuGroup {

    private Button btBack;
    private ButtonWithText btLevel1;
    private ButtonWithText btLevel2;
    private ButtonWithText btLevelRandom1;
    private ButtonWithText btLevelRandom2;
    private Button btMusic;
    private Button btAdsFree;
    private Button btNewMatch;
    private Button btMatches;

    private TextItem textMultiplayer;

    public MenuLevels(IController listener, BitmapFont font, boolean multiplayerSupported) {
        super(listener);

        btBack = new Button(5, "bt_back.png", 50, -350, true, getListener());
        btBack.setShowPosition(50, 50);

        btLevel1 = new ButtonWithText(8, "bt_level_1.png", 875, -350, true, getListener(), font);
        btLevel1.setShowPosition(875, 50);

        btLevel2 = new ButtonWithText(9, "bt_level_2.png", 1125, -350, true, getListener(), font);
        btLevel2.setShowPosition(1125, 50);

        btLevelRandom1 = new ButtonWithText(10, "bt_level_random_1.png", 1375, -350, true, getListener(), font);
        btLevelRandom1.setShowPosition(1375, 50);

        btLevelRandom2 = new ButtonWithText(11, "bt_level_random_2.png", 1625, -350, true, getListener(), font);
        btLevelRandom2.setShowPosition(1625, 50);

        btMusic = new Button(18, "bt_music.png", 625, -350, true, getListener());
        btMusic.setShowPosition(625, 50);

        // Created on every platform so update can always reach it, but only added to the panel off
        // iOS.
        btAdsFree = new Button(19, "bt_ads_free.png", 50, WaveRun.height + 250, true, getListener());
        btAdsFree.setShowPosition(50, WaveRun.height - 300);

        addActor(btBack);
        addActor(btLevel1);
        addActor(btLevel2);
        addActor(btLevelRandom1);
        addActor(btLevelRandom2);

        addActor(btMusic);

        if (!Utils.isIOS()) {
            addActor(btAdsFree);
        }

        // Without multiplayer support btNewMatch, btMatches and textMultiplayer stay null; nothing
        // else in this class touches them.
        if (multiplayerSupported) {
            btNewMatch = new Button(7, "bt_new_match.png", 725, WaveRun.height + 250, true, getListener());
            btNewMatch.setShowPosition(725, WaveRun.height - 300);

            btMatches = new Button(6, "bt_matches.png", 975, WaveRun.height + 250, true, getListener());
            btMatches.setShowPosition(975, WaveRun.height - 300);

            // Starts empty and waits above the screen, then drops to 50 pixels below the top when
            // shown.
            textMultiplayer = new TextItem("", font, 0.5f * WaveRun.width, 200 + WaveRun.height , 1, false);
            textMultiplayer.setShowPosition(WaveRun.width * 0.5f, WaveRun.height - 50);

            addActor(btNewMatch);
            addActor(btMatches);
            addActor(textMultiplayer);
        }

        update();
    }

    @Override
    public void update() {
        updateScores();

        // Checked on every update, so a purchase made during a session hides the button on the
        // next update.
        if (Prefs.isAdsFreePurchased()) {
            btAdsFree.hidePermanently();
        }
    }

    private void updateScores() {
        btLevel1.setText(Integer.toString(Prefs.getRecordFor(Level.Stage.LEVEL_1)), 1.0f);
        btLevel2.setText(Integer.toString(Prefs.getRecordFor(Level.Stage.LEVEL_2)), 1.0f);

        btLevelRandom1.setText(textForRandom(Level.Stage.LEVEL_RANDOM_1), 1.0f);
        btLevelRandom2.setText(textForRandom(Level.Stage.LEVEL_RANDOM_2), 1.0f);
    }

    private String textForRandom(Level.Stage stage) {
        // The test is strict: an average of 5 still shows "-", while 6 shows "6".
        final int minScores = 5;
        int average = Prefs.getAvgForRandom(stage);
        return average > minScores ? Integer.toString(average) : "-";
    }

}
