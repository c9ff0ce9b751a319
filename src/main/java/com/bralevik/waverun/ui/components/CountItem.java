package com.bralevik.waverun.ui.components;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A countdown word centred on the actor's position, drawn at the actor's scale and alpha. It
 * stays unseen (alpha 0) until actions bring it in.
 */
public class CountItem extends Actor {

    private final String text;
    private final BitmapFont font;
    private final GlyphLayout layout = new GlyphLayout();

    public CountItem(String text, BitmapFont font, float x, float y) {
        this.text = text;
        this.font = font;
        setName(text);
        setPosition(x, y);
        // Hidden by alpha, not by visibility, so it still draws, just unseen.
        getColor().a = 0;
    }

    /**
     * Stops running actions and makes the item unseen again.
     */
    public void clean() {
        clearActions();
        getColor().a = 0;
        // Scale is reset because actions may have left the word grown or shrunk.
        setScale(1);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The actor's scale drives the font scale, so scaling actions grow the word about its
        // centre.
        font.getData().setScale(getScaleX(), getScaleY());
        font.setColor(1, 1, 1, getColor().a * parentAlpha);
        layout.setText(font, text);
        font.draw(batch, layout, getX() - layout.width / 2, getY() + layout.height / 2);
    }
}
