/*
 * MenuMatchResults lists a finished match's players as "rank. name - score" in a group that slides
 * 800 pixels down into view, along with a back button. show(GameData) rebuilds the list and then
 * calls show(). The plain show and hide only move the existing list and the button.
 */
package com.bralevik.waverun.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bralevik.waverun.WaveRun;
import com.bralevik.waverun.game_services.GameData;
import com.bralevik.waverun.game_services.GameDataPlayer;
import com.bralevik.waverun.inputs.IController;
import com.bralevik.waverun.ui.components.Button;
import com.bralevik.waverun.ui.components.TextItem;

import java.util.ArrayList;

public class MenuMatchResults extends MenuGroup {

    private Group scores;
    private Button btBack;

    private BitmapFont font;

    public MenuMatchResults(IController listener, BitmapFont font) {
        super(listener);

        this.font = font;
        // scores is a plain Group, which MenuGroup's BaseActor loop would skip, so hide and show
        // move it themselves.
        scores = new Group();

        addActor(scores);

        btBack = new Button(13, "bt_back.png", 50, -350, true, getListener());
        btBack.setShowPosition(50, 50);

        addActor(btBack);
    }

    /**
     * Scores slide between two fixed places (hidden at 0, shown 800 lower), so extra hide or show
     * calls leave the list where it belongs.
     */
    public void hide() {
        btBack.hide();
        scores.addAction(Actions.moveTo(0, 0, DEFAULT_ACTION_TIME, Interpolation.swing));
    }

    public void show() {
        btBack.show();
        scores.addAction(Actions.moveTo(0, -800, DEFAULT_ACTION_TIME, Interpolation.swing));
    }

    public void show(GameData gameData) {
        // Old entries are removed so repeated calls do not stack lists.
        scores.clearChildren();
        ArrayList<GameDataPlayer> players = gameData.getPlayers();

        for (int i = 0; i < players.size(); i++) {
            GameDataPlayer player = players.get(i);
            final String text = (i + 1) + ". " + player.getName() + " - " + player.getScore();
            // With 2 players the lines sit at height + 350 and height + 200, then appear at height
            // - 450 and height - 600 after the 800-pixel slide. Each player beyond 2 lifts the
            // whole list by 80, and the rank follows the list order.
            scores.addActor(new TextItem(text, font, WaveRun.width / 2.0f, WaveRun.height - ((i + 1) * 150) + 500 + ((players.size() - 2) * 80), 1.5f, false));
        }

        show();
    }
}
