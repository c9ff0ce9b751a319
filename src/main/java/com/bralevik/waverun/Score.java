/*
 * Draws the on-screen score: the distance, recomputed on every draw from the player's x position,
 * and below it a looping points animation next to the player's point count. getScore returns the
 * value from the latest draw, or 0 before the first.
 */
package com.bralevik.waverun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.bralevik.waverun.player.Player;

public class Score {
    private int score;
    BitmapFont font;
    Animation<TextureRegion> animPoints;
    float stateTime;

    public Score(BitmapFont font, AssetManager manager) {
        this.font = font;
        // The frames are the first row of the points_menu region cut into 40 by 40 tiles, each
        // shown for 0.07 s.
        animPoints = new Animation<TextureRegion>(0.07f,
                manager.get("atlas/waverun.pack", TextureAtlas.class)
                        .findRegion("points_menu").split(40, 40)[0]);
        stateTime = 0f;
    }

    public void draw(float windowWidth, float windowHeight, Camera camera,
                     Player player, SpriteBatch spriteBatch) {
        // The view is assumed to be centred on the origin, so a width of 800 and a height of 480
        // start the text at (-380, 220).
        float x = -windowWidth * 0.5f + 20;
        float y = windowHeight * 0.5f - 20;

        score = (int) player.getX();

        //score
        font.getData().setScale(1f);
        font.setColor(1, 1, 1, 0.7f);
        font.draw(spriteBatch, Integer.toString(score), x, y);

        y -= font.getCapHeight() + 20;

        //points
        font.setColor(0, 1, 0, 1);
        // This leaves the font green at scale 0.8, which is why the score lines reset scale and
        // colour first.
        font.getData().setScale(0.8f);
        spriteBatch.draw(
                animPoints.getKeyFrame(stateTime += Gdx.graphics.getDeltaTime(), true),
                x - 5,
                y - 37
        );
        font.draw(spriteBatch, Integer.toString(player.getPoints()), x + 40, y);
    }

    public int getScore() {
        return score;
    }
}
