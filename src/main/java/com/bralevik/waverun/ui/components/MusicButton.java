/*
 * A toggle for background music, id 17, that shows its on image while music is not muted and its
 * off image otherwise.
 */
package com.bralevik.waverun.ui.components;

import com.bralevik.waverun.inputs.IController;
import com.bralevik.waverun.utils.Prefs;

public class MusicButton extends ToggleButton {

    public MusicButton(float x, float y, IController listener) {
        super(17, "bt_music_on.png", "bt_music_off.png", x, y, listener);
    }

    @Override
    protected boolean isOn() {
        return !Prefs.isMutedMusic();
    }
}
