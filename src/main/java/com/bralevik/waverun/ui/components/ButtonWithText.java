package com.bralevik.waverun.ui.components;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.bralevik.waverun.inputs.IController;

/**
 * A button with a text centred over the lower middle of its image; named "image text".
 */
public class ButtonWithText extends Button {

    private final String image;
    private final BitmapFont font;
    private final GlyphLayout layout = new GlyphLayout();
    private String text = "";
    private float scale = 1;

    public ButtonWithText(int id, String image, float x, float y, boolean touchable, IController listener, BitmapFont font) {
        super(id, image, x, y, touchable, listener);
        this.image = image;
        this.font = font;
    }

    public void setText(String text, float scale) {
        this.text = text;
        this.scale = scale;
        // The name carries the text, as in "bt_song_1.png chosen", so tests can read a button's
        // label from its name.
        setName(text.isEmpty() ? image : image + " " + text);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The font is shared, so its scale and colour are set before every draw.
        font.getData().setScale(scale);
        font.setColor(1, 1, 1, getColor().a * parentAlpha);
        layout.setText(font, text);
        // The text is centred horizontally, and its middle sits a quarter of the image height
        // above the bottom.
        font.draw(batch, layout, getX() + (getWidth() - layout.width) / 2, getY() + getHeight() * 0.25f + layout.height / 2);
    }
}
