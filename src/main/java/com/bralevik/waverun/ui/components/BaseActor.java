package com.bralevik.waverun.ui.components;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bralevik.waverun.ui.MenuGroup;

/**
 * An actor that slides between the hidden place it is made at and the place set by
 * setShowPosition.
 */
public class BaseActor extends Actor {

    private float hideX;
    private float hideY;
    private float showX;
    private float showY;
    private boolean hiddenPermanently;

    /**
     * The starting place is also the hidden place. Until setShowPosition is called, show leaves
     * the actor where it is.
     */
    public BaseActor(float x, float y) {
        setPosition(x, y);
        hideX = x;
        hideY = y;
        showX = x;
        showY = y;
    }

    public void setShowPosition(float x, float y) {
        showX = x;
        showY = y;
    }

    public void show() {
        if (!hiddenPermanently) {
            // Each call adds another moveTo, and actions already added are not cleared first.
            slideTo(showX, showY);
        }
    }

    public void hide() {
        slideTo(hideX, hideY);
    }

    /**
     * Hides the actor and makes later show calls do nothing.
     */
    public void hidePermanently() {
        // The flag is set before the slide starts, and nothing here ever clears it.
        hiddenPermanently = true;
        hide();
    }

    private void slideTo(float x, float y) {
        // Interpolation.swing overshoots the target slightly before settling.
        addAction(Actions.moveTo(x, y, MenuGroup.DEFAULT_ACTION_TIME, Interpolation.swing));
    }
}
