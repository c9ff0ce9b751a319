/*
 * Builds the pause screen: a paused caption, scale 2, that drops in from above the top edge, and a
 * menu button, id 15, that rises from below to the bottom centre.
 */
package com.bralevik.waverun.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.bralevik.waverun.WaveRun;
import com.bralevik.waverun.inputs.IController;
import com.bralevik.waverun.ui.components.Button;
import com.bralevik.waverun.ui.components.TextItem;

public class MenuPause extends MenuGroup {

    public MenuPause(IController listener, BitmapFont font) {
        super(listener);

        // The text takes no touches, so a tap on it reaches the game and resumes it.
        TextItem textPaused = new TextItem("paused", font, WaveRun.width * 0.5f, WaveRun.height + 200, 2, false);
        textPaused.setShowPosition(WaveRun.width * 0.5f, WaveRun.height * 0.5f + 100);

        // (width - 200) / 2 centres an image 200 wide; on a screen 1920 wide it stands at x 860.
        Button btMenu = new Button(15, "bt_menu.png", (WaveRun.width - 200) / 2, -350, true, getListener());
        btMenu.setShowPosition((WaveRun.width - 200) / 2, 100);

        addActor(textPaused);
        addActor(btMenu);
    }
}
