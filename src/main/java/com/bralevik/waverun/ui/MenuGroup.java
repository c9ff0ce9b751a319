/*
 * MenuGroup is the base for menu panels. It shows or hides all of its BaseActor children together
 * and keeps the controller that their buttons report to. It skips drawing when no child lies in
 * the visible vertical band. update is an empty hook that panels override to refresh their
 * content.
 */
package com.bralevik.waverun.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.bralevik.waverun.WaveRun;
import com.bralevik.waverun.inputs.IController;
import com.bralevik.waverun.ui.components.BaseActor;

public abstract class MenuGroup extends Group {

    public static final float DEFAULT_ACTION_TIME = 0.8f;
    private IController listener;

    public MenuGroup(IController listener) {
        this.listener = listener;
    }

    public void hide() {
        for (Actor actor : getChildren()) {
            // Children that are not BaseActors, such as a plain Group, are skipped, so subclasses
            // must move those themselves.
            if (actor instanceof BaseActor) {
                ((BaseActor) actor).hide();
            }
        }
    }

    public void show() {
        for (Actor actor : getChildren()) {
            if (actor instanceof BaseActor) {
                ((BaseActor) actor).show();
            }
        }
    }

    public void update() {

    }

    public IController getListener() {
        return listener;
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        boolean needToDraw = false;

        // draw only when at least one child is within the visible band
        for (Actor actor : getChildren()) {
            // The -300 limit keeps a child that has slid partly below the bottom edge drawable,
            // while buttons parked at y -340 or -350 fall outside the band.
            if (actor.getY() > -300 && actor.getY() < WaveRun.height) {
                needToDraw = true;
                break;
            }
        }

        if (needToDraw) {
            super.draw(batch, parentAlpha);
        }
    }
}
