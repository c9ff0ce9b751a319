/*
 * Draws a scaled white text centred on its position, faded by the actor's and parent's alpha, and
 * slides like any BaseActor.
 */
package com.bralevik.waverun.ui.components;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * A text centred on the actor's position; named after its text.
 */
public class TextItem extends BaseActor {

    private final BitmapFont font;
    private final float scale;
    private final GlyphLayout layout = new GlyphLayout();
    private String text;

    public TextItem(String text, BitmapFont font, float x, float y, float scale, boolean touchable) {
        super(x, y);
        this.font = font;
        this.scale = scale;
        setText(text);
        setTouchable(touchable ? Touchable.enabled : Touchable.disabled);
    }

    /**
     * Keeps the actor's name equal to the text it currently shows.
     */
    public void setText(String text) {
        this.text = text;
        setName(text);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The font is passed in and can be used by other items, so its scale and colour are set
        // again on every draw. The layout is measured after scaling, so the centring uses the
        // scaled size.
        font.getData().setScale(scale);
        font.setColor(1, 1, 1, getColor().a * parentAlpha);
        layout.setText(font, text);
        // Subtracting half the width centres the text across x. Adding half the height centres it
        // on y, because BitmapFont draws downward from the y it is given.
        font.draw(batch, layout, getX() - layout.width / 2, getY() + layout.height / 2);
    }
}
