/*
 * MenuMain is the main-menu panel, with play, leaderboards, achievements, brand and colour-blind
 * buttons that slide from off screen to their show positions through MenuGroup. The sign-in button
 * is added only on iOS.
 */
package com.bralevik.waverun.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.bralevik.waverun.WaveRun;
import com.bralevik.waverun.inputs.IController;
import com.bralevik.waverun.ui.components.Button;
import com.bralevik.waverun.ui.components.ButtonWithText;
import com.bralevik.waverun.ui.components.ColorBlindButton;
import com.bralevik.waverun.utils.Utils;

public class MenuMain extends MenuGroup {

    private Button btPlay;
    private Button btAchievements;
    private Button btLeaderboards;
    private ButtonWithText btSignIn;
    private Button btBraleVik;
    private ColorBlindButton btColorBlind;

    public MenuMain(IController listener, BitmapFont font) {
        super(listener);

        btPlay = new Button(1, "bt_start.png", 1600, -350, true, getListener());
        btPlay.setShowPosition(1600, 50);

        btLeaderboards = new Button(2, "bt_leader.png", 1400, -340, true, getListener());
        btLeaderboards.setShowPosition(1400, 60);

        btAchievements = new Button(3, "bt_achive.png", 1200, -340, true, getListener());
        btAchievements.setShowPosition(1200, 60);

        btSignIn = new ButtonWithText(28, "bt_sign_in.png", 1000, -340, true, getListener(), font);
        btSignIn.setText("Sign in", 0.8f);
        btSignIn.setShowPosition(1000, 60);

        btBraleVik = new Button(12, "bt_bralevik.png", 60, -340, true, getListener());
        btBraleVik.setShowPosition(60, 60);

        // It is passed the constructor's listener rather than getListener(), which is the same
        // object.
        btColorBlind = new ColorBlindButton(110, WaveRun.height + 110, listener, font);
        btColorBlind.setShowPosition(110, WaveRun.height - 110);

        addActor(btPlay);
        addActor(btLeaderboards);
        addActor(btAchievements);
        addActor(btBraleVik);
        addActor(btColorBlind);

        // btSignIn is built on every platform but added only on iOS, so elsewhere setSignedIn
        // changes a button that is never drawn.
        if (Utils.isIOS()) {
            addActor(btSignIn);
        }
    }

    public void setSignedIn(boolean signedIn) {
        // The button is hidden while signed in and visible while signed out.
        btSignIn.setVisible(!signedIn);
    }


}
