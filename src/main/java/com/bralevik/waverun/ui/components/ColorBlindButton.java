package com.bralevik.waverun.ui.components;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.bralevik.waverun.inputs.IController;
import com.bralevik.waverun.utils.Prefs;

/**
 * The font is taken for its callers' sake; the button shows no text.
 */
public class ColorBlindButton extends ToggleButton {

    public ColorBlindButton(float x, float y, IController listener, BitmapFont font) {
        // A tap only reports id 29. Each frame the image follows Prefs.isColorBlindOn.
        super(29, "bt_color_blind_on.png", "bt_color_blind_off.png", x, y, listener);
    }

    @Override
    protected boolean isOn() {
        return Prefs.isColorBlindOn();
    }
}
