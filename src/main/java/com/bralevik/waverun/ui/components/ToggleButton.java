/*
 * Swaps between two textures, and their image names, from the subclass's isOn. Both textures are
 * loaded once, and setImage also renames the actor, so a lookup by name follows the state.
 */
package com.bralevik.waverun.ui.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.bralevik.waverun.inputs.IController;

/**
 * A button showing one of two images after the present state of a setting, checked every frame.
 */
public abstract class ToggleButton extends Button {

    private final String onImage;
    private final String offImage;
    private final Texture onTexture;
    private final Texture offTexture;

    public ToggleButton(int id, String onImage, String offImage, float x, float y, IController listener) {
        super(id, onImage, x, y, true, listener);
        this.onImage = onImage;
        this.offImage = offImage;
        // Reuses the texture Button already loaded from onImage instead of loading it a second
        // time.
        onTexture = getTexture();
        offTexture = new Texture(Gdx.files.internal(offImage));
        // isOn runs here, before any subclass constructor body. The subclasses shown read only
        // Prefs, so it works for them.
        showState();
    }

    protected abstract boolean isOn();

    @Override
    public void act(float delta) {
        super.act(delta);
        showState();
    }

    private void showState() {
        if (isOn()) {
            setImage(onTexture, onImage);
        } else {
            setImage(offTexture, offImage);
        }
    }
}
