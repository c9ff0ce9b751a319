package com.bralevik.waverun.inputs;

import com.badlogic.gdx.InputAdapter;

/**
 * Takes the touches that no menu control took and hands them to the game as touch downs.
 */
public class InputController extends InputAdapter {

    private IController controller;

    public InputController(IController controller) {
        this.controller = controller;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Only the screen position is passed on, so any pointer or mouse button counts the same.
        controller.onTouchDown(screenX, screenY);
        // Reports every touch as handled.
        return true;
    }
}
