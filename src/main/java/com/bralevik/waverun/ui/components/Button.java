package com.bralevik.waverun.ui.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.bralevik.waverun.inputs.IController;

/**
 * An image that reports its id to the listener when a touch is released on it. The actor takes
 * the texture's size and is named after the image file.
 */
public class Button extends BaseActor {

    private Texture texture;

    public Button(final int id, String image, float x, float y, boolean touchable, final IController listener) {
        super(x, y);
        // Size and name come from the texture and its file name. The tests find and tap controls
        // by that name.
        setImage(new Texture(Gdx.files.internal(image)), image);
        // A disabled actor gets no touch events, so its listener never fires and touches pass to
        // what lies beneath.
        setTouchable(touchable ? Touchable.enabled : Touchable.disabled);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Claiming the touch keeps it from reaching the game, so no jump follows.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Reports only if the touch is released still over the button, so sliding off
                // cancels the tap.
                if (hit(x, y, true) != null) {
                    listener.onTouchUp(id);
                }
            }
        });
    }

    /**
     * Protected so ToggleButton can swap images. The size follows each new texture.
     */
    protected void setImage(Texture texture, String image) {
        this.texture = texture;
        setSize(texture.getWidth(), texture.getHeight());
        setName(image);
    }

    protected Texture getTexture() {
        return texture;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // Tints by the actor colour and fades with the parent's alpha.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
