/*
 * Places a one-time speed boost across both rails at a fixed x. While active, it draws a vertical
 * yellow line between the upper and lower rail, with an animated marker at each end. It reports a
 * collision whenever the player's x lies inside its 100-unit span. A true collide is meant to be
 * followed by onCollide, which does four things: it raises the player's speed, switches the gate
 * off so that later draw and collide calls do nothing, fires mirrored particle bursts at both rail
 * points, and plays a sound unless sound is muted.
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
import com.bralevik.waverun.rails.Rails;
import com.bralevik.waverun.utils.Prefs;

public class SpeedGate extends Obstacle {
    /**
     * Cleared by onCollide, and nothing sets it back, so the boost applies only once per gate.
     */
    private boolean active = true;
    /**
     * Width of the trigger span in world x; collide and getToX both measure it from fromX.
     */
    private int length = 100;
    private Sound soundSpeedUp;
    private int fromX;
    private Rails rails;
    private Color color;
    private ParticleEffect effectSpeedGateUp;
    private ParticleEffect effectSpeedGateBottom;
    private Animation<TextureRegion> animGate;
    private float stateTime;

    public SpeedGate(int fromX, Rails rails, AssetManager manager, Animation<TextureRegion> anim) {
        this.fromX = fromX;
        this.rails = rails;
        this.color = Color.YELLOW;
        setupEffects(manager);
        animGate = anim;
        // The animation object comes from the caller, so this play mode is set on that shared
        // instance.
        animGate.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        soundSpeedUp = manager.get("sounds/speed_up.m4a", Sound.class);
    }

    private void setupEffects(AssetManager manager) {
        // Builds a 20x20 particle image that is gate-colored with a white 10x10 square from 5 to
        // 15 in the middle. Both effects share it as their sprite.
        Pixmap pixmap = new Pixmap(20, 20, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fillRectangle(0, 0, 21, 21);
        pixmap.setColor(Color.WHITE);
        int whiteSize = 10;
        pixmap.fillRectangle(5, 5, whiteSize, whiteSize);
        Sprite pixmapsprite = new Sprite(new Texture(pixmap));
        pixmap.dispose();

        effectSpeedGateUp = new ParticleEffect(manager.get("effects/jump.p", ParticleEffect.class));
        effectSpeedGateUp.getEmitters().first().setSprites(Array.with(pixmapsprite));

        effectSpeedGateBottom = new ParticleEffect(manager.get("effects/jump.p", ParticleEffect.class));
        effectSpeedGateBottom.getEmitters().first().setSprites(Array.with(pixmapsprite));
        // Mirrored vertically so the bottom burst is the upside-down copy of the top one.
        effectSpeedGateBottom.flipY();

        registerEffect(effectSpeedGateUp);
        registerEffect(effectSpeedGateBottom);
    }

    @Override
    void draw(ShapeRenderer renderer, SpriteBatch batch) {
        Rail topRail;
        Rail bottomRail;
        // Rail heights come from noise at the gate's x, so the line and markers sit on the rails'
        // shape at that point.
        if(active) {
            topRail = rails.getUpperRail(fromX);
            bottomRail = rails.getBottomRail(fromX);
            float upY = topRail.noise(fromX);
            float downY = bottomRail.noise(fromX);

            Gdx.gl20.glLineWidth(1);
            // Opens and closes its own renderer and batch passes, so neither may already be begun
            // when draw is called.
            renderer.begin(ShapeRenderer.ShapeType.Line);
            renderer.setColor(color);
            renderer.line(fromX, upY, fromX, downY);
            renderer.end();

            batch.begin();
            // stateTime is advanced by the frame delta before each of the two draws, so the bottom
            // marker samples the animation one delta later than the top. Each marker is shifted 10
            // left and 10 down from its rail point.
            batch.draw(animGate.getKeyFrame(stateTime += Gdx.graphics.getDeltaTime(), true), fromX - 10, upY - 10);
            batch.draw(animGate.getKeyFrame(stateTime += Gdx.graphics.getDeltaTime(), true), fromX - 10, downY - 10);
            batch.end();
        }
    }

    @Override
    boolean collide(Player player) {
        boolean collided = false;
        if(active) {
            // Both bounds are strict: with fromX 300, a player at 300 or 400 misses and one at 350
            // hits.
            if(fromX < player.getX() && fromX + length > player.getX()) {
                collided = true;
            }

        }
        return collided;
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
        // Adds a flat 0.5 to the current speed, so 1.0 becomes 1.5; Player.move multiplies this
        // into every step.
        player.setSpeed(player.getSpeed() + .5f);
        active = false;
        effectSpeedGateUp.setPosition(fromX, rails.getUpperRail(fromX).noise(fromX));
        effectSpeedGateUp.start();
        effectSpeedGateBottom.setPosition(fromX, rails.getBottomRail(fromX).noise(fromX));
        effectSpeedGateBottom.start();
        if (!Prefs.isMutedSound()) {
            soundSpeedUp.play();
        }
    }
}
