/*
 * Base for anything placed along the rails. Subclasses report their x span, test and react to
 * contact, and draw themselves. The base holds the polyline vertices and the list of particle
 * effects.
 */
package com.bralevik.waverun.obstacles;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.bralevik.waverun.player.Player;

public abstract class Obstacle {

    protected float[] vertices;

    abstract void onCollide(Player player);

    abstract boolean collide(Player player);

    abstract void draw(ShapeRenderer shapeRenderer, SpriteBatch batch);

    abstract int getFromX();

    abstract int getToX();

    protected Array<ParticleEffect> effects = new Array<>(20);

    public Array<ParticleEffect> getEffects() {
        return effects;
    }

    /**
     * Effects registered here are drawn by the manager and freed by dispose.
     */
    protected void registerEffect(ParticleEffect particleEffect) {
        effects.add(particleEffect);
    }

    /**
     * Releases the texture that each effect's sprite was made from.
     */
    void dispose() {
        for (ParticleEffect effect : effects) {
            // Expects every effect to have at least one emitter with at least one sprite.
            effect.getEmitters().first().getSprites().first().getTexture().dispose();
        }
    }
}
