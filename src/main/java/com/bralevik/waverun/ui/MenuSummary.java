/*
 * Builds the end-of-run summary: score and points captions that drop in from above, and restart
 * (16) and back (14) buttons that rise from below. Everything starts hidden. show fills the
 * captions from the finished level and slides them in, leaving restart hidden for match turns.
 */
package com.bralevik.waverun.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.bralevik.waverun.Level;
import com.bralevik.waverun.WaveRun;
import com.bralevik.waverun.inputs.IController;
import com.bralevik.waverun.ui.components.Button;
import com.bralevik.waverun.ui.components.TextItem;

public class MenuSummary extends MenuGroup {

    private TextItem textScore;
    private TextItem textPoints;
    private Button btRestart;
    private Button btBack;

    public MenuSummary(IController listener, BitmapFont font) {
        super(listener);

        // The caption stays empty until show writes the level's values into it.
        textScore = new TextItem("", font, WaveRun.width * 0.5f, WaveRun.height + 200, 1.5f, false);
        textScore.setShowPosition(WaveRun.width * 0.5f, WaveRun.height * 0.5f + 200);

        textPoints = new TextItem("", font, WaveRun.width * 0.5f, WaveRun.height + 200, 1, false);
        textPoints.setShowPosition(WaveRun.width * 0.5f, WaveRun.height * 0.5f + 80);

        btRestart = new Button(16, "bt_restart.png", (WaveRun.width - 200) / 2, -350, true, getListener());
        btRestart.setShowPosition((WaveRun.width - 200) / 2, 100);

        btBack = new Button(14, "bt_back.png", 50, -350, true, getListener());
        btBack.setShowPosition(50, 50);

        addActor(textScore);
        addActor(textPoints);
        addActor(btRestart);
        addActor(btBack);
    }

    /**
     * Reads level.getScore(), level.player.getPoints() and level.getStage(), so level and its
     * player must not be null.
     */
    public void show(Level level) {
        textScore.setText("score: " + level.getScore());
        textPoints.setText("points: " + level.player.getPoints());

        textScore.show();
        textPoints.show();
        btBack.show();

        // A match turn cannot be replayed, so its summary offers back only.
        if (level.getStage() != Level.Stage.MATCH) {
            btRestart.show();
        }
    }
}
