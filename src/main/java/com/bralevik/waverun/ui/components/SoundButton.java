/*
 * A toggle for sound effects, id 4, that shows its on image while sound is not muted and its off
 * image otherwise.
 */
package com.bralevik.waverun.ui.components;

import com.bralevik.waverun.inputs.IController;
import com.bralevik.waverun.utils.Prefs;

public class SoundButton extends ToggleButton {

    public SoundButton(float x, float y, IController listener) {
        super(4, "bt_sound_on.png", "bt_sound_off.png", x, y, listener);
    }

    @Override
    protected boolean isOn() {
        return !Prefs.isMutedSound();
    }
}
