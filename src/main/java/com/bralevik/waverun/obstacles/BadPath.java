/*
 * A stretch of one rail that kills the player on contact. It is drawn black when the colorblind
 * setting is on and red otherwise, with the choice made at construction.
 */
package com.bralevik.waverun.obstacles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.bralevik.waverun.player.Player;
import com.bralevik.waverun.rails.Rail;
import com.bralevik.waverun.utils.Prefs;

public class BadPath extends Obstacle {

    private int fromX;
    private int length;
    private Rail rail;
    private Color color;

    public BadPath(int fromX, int length, Rail rail, AssetManager manager) {
        this.fromX = fromX;
        this.length = length;
        this.rail = rail;
        // Polyline points for the span from fromX to fromX + length, taken once here and reused by
        // every draw.
        vertices = rail.getVerticles(fromX, fromX + length);

        color = Prefs.isColorBlindOn() ? Color.BLACK : Color.RED;
    }

    @Override
    boolean collide(Player player) {
        // Bounds are exclusive and the rail must be the same instance. With fromX 500 and length
        // 100, x values of 500 and 600 miss while 550 hits.
        return fromX < player.getX() && fromX + length > player.getX() && player.getCurrentRail() == rail;
    }

    @Override
    void draw(ShapeRenderer shapeRenderer, SpriteBatch batch) {
        // Line width is global GL state, so it stays at 7 for later line draws.
        Gdx.gl20.glLineWidth(7f);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(color);
        shapeRenderer.polyline(vertices);
        shapeRenderer.end();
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
        player.kill();
    }
}
