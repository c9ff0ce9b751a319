/*
 * A one-shot pickup on one rail spanning 50 units from fromX. Until touched, it draws an animated
 * icon at the span's midpoint. On contact it turns inactive, adds points, starts a sparks effect
 * and may play a sound. The spark texture is built from a pixmap and registered with the Obstacle
 * base, so the manager draws it and dispose frees it.
 */
package com.bralevik.waverun.obstacles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.bralevik.waverun.player.Player;
import com.bralevik.waverun.rails.Rail;
import com.bralevik.waverun.utils.Prefs;

public class BonusPoints extends Obstacle {

    private int fromX;
    private float x, y;
    /**
     * Fixed span width; getToX and the midpoint both depend on it.
     */
    private int length = 50;
    private Rail rail;
    private boolean active = true;
    private Color color;
    private Sound soundTake;
    private Animation<TextureRegion> animPoints;
    private float stateTime;

    private ParticleEffect effectSparks;

    public static final int POINT_VALUE = 300;

    public BonusPoints(int fromX, Rail rail, AssetManager manager, Animation<TextureRegion> animPoints) {
        this.fromX = fromX;
        this.rail = rail;

        // Must be set before setupEffects, which paints the spark pixmap with it.
        color = Color.GREEN;

        setupEffects(manager);

        soundTake = manager.get("sounds/points.m4a", Sound.class);

        this.animPoints = animPoints;
        stateTime = 0;
    }

    private void setupEffects(AssetManager manager) {
        // Spark image: a 20x20 green square with a white 10x10 centre. The pixmap is freed as soon
        // as the texture exists.
        Pixmap pixmap = new Pixmap(20, 20, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fillRectangle(0, 0, 21, 21);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(5,5, 10, 10);
        Sprite sparkSprite = new Sprite(new Texture(pixmap));
        pixmap.dispose();

        // Midpoint example: fromX 1000 gives x = (1000 + 1050) / 2 = 1025, and y is the rail's
        // height there.
        x = (fromX + getToX()) * 0.5f;
        y = rail.noise(x);

        effectSparks = new ParticleEffect(manager.get("effects/sparks.p", ParticleEffect.class));
        effectSparks.getEmitters().first().setSprites(Array.with(sparkSprite));
        effectSparks.setPosition(x, y);
        registerEffect(effectSparks);

    }

    @Override
    boolean collide(Player player) {
        return active && fromX < player.getX() && fromX + length > player.getX() && player.getCurrentRail() == rail;
    }

    @Override
    void draw(ShapeRenderer shapeRenderer, SpriteBatch batch) {
        if (active) {
            batch.begin();
            // stateTime advances only while the pickup is active and being drawn, so the looping
            // animation pauses off screen.
            batch.draw(animPoints.getKeyFrame(stateTime += Gdx.graphics.getDeltaTime(), true), x - 15, y-15);
            batch.end();
        }
    }

    @Override
    int getFromX() {
        return fromX;
    }

    @Override
    int getToX() {
        return fromX + length;
    }

    @Override
    void onCollide(Player player) {
        // Clearing active first makes collide return false from now on, so the pickup counts only
        // once.
        active = false;
        effectSparks.start();
        player.addPoints();
        if (!Prefs.isMutedSound()) {
            soundTake.play();
        }
    }
}
