/*
 * MenuCount runs a "ready" then "go!" countdown before play. "ready" bounces in with a sound and
 * fades, and after a random pause afterReady animates "go!". afterGo then plays the go sound and
 * calls the listener's afterCount. hide and show do nothing, so the count items are driven only by
 * the actions that startCount queues.
 */
package com.bralevik.waverun.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bralevik.waverun.WaveRun;
import com.bralevik.waverun.interfaces.ICount;
import com.bralevik.waverun.ui.components.CountItem;
import com.bralevik.waverun.utils.Prefs;

import java.util.Random;

public class MenuCount extends MenuGroup {

    private CountItem ready;
    private CountItem go;

    private Sound soundReady;
    private Sound soundGo;

    public MenuCount(BitmapFont font, AssetManager manager) {
        // There is no controller, since the countdown has no buttons.
        super(null);

        soundReady = manager.get("sounds/ready.m4a", Sound.class);
        soundGo = manager.get("sounds/go.m4a", Sound.class);

        ready = new CountItem("ready", font, WaveRun.width * 0.5f, WaveRun.height * 0.5f);
        go = new CountItem("go!", font, WaveRun.width * 0.5f, WaveRun.height * 0.5f);

        addActor(ready);
        addActor(go);
    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    public void startCount(final ICount listener) {
        go.clean();
        ready.clean();


        Random random = new Random();

        Action afterGo = new Action() {

            @Override
            public boolean act(float delta) {
                if (!Prefs.isMutedSound()) {
                    soundGo.play();
                }
                // afterGo is the first step of its sequence, so the listener is told and the sound
                // plays as "go!" starts fading in, not after it fades out.
                listener.afterCount();
                return true;
            }
        };

        Action afterReady = new Action() {

            @Override
            public boolean act(float delta) {
                go.addAction(Actions.scaleTo(10, 10, DEFAULT_ACTION_TIME, Interpolation.bounceOut));
                // The scale and the alpha sequence are separate actions, so the bounce and the
                // fades run at the same time.
                go.addAction(Actions.sequence(afterGo, Actions.alpha(1, 0.6f), Actions.alpha(0, 0.2f)));
                return true;
            }
        };

        ready.addAction(Actions.scaleTo(5, 5, DEFAULT_ACTION_TIME, Interpolation.bounceOut));
        // nextFloat is in [0, 1), so the pause is 0.1 to just under 2.1 s; a draw of 0.5 gives 1.1
        // s, and afterReady runs after the 0.8 s of fades plus that pause.
        ready.addAction(Actions.sequence(Actions.alpha(1, 0.6f), Actions.alpha(0, 0.2f), Actions.delay((random.nextFloat() * 2) + 0.1f), afterReady));

        if (!Prefs.isMutedSound()) {
            // The ready sound plays at once, while the queued actions are only starting.
            soundReady.play();
        }
    }
}
