/*
 * Keeps a batch of fifteen obstacles ahead of the player, plus random bonus pickups, and draws and
 * hit-tests them. Obstacle kinds come from a Random seeded by the caller, while pickups come from
 * an unseeded one. draw records which obstacles overlap the view, and checkCollision tests only
 * those, so draw must run first each frame.
 */
package com.bralevik.waverun.obstacles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.bralevik.waverun.player.Player;
import com.bralevik.waverun.rails.Rail;
import com.bralevik.waverun.rails.Rails;

import java.util.Random;

public class ObstaclesMgr {

    private Array<Obstacle> obstacles;
    private Array<Obstacle> drawnObstacles;
    private Rails rails;
    private Player player;
    private Random randomConst;
    private Animation<TextureRegion> animPoints;
    private Animation<TextureRegion> animSpeedGate;
    private Random random;
    private AssetManager manager;
    /**
     * Extra gap between obstacles and extra BadPath length, recomputed from player speed on each
     * generate.
     */
    private int speedOffset;
    /**
     * When true, nothing is generated and draw returns at once. drawnObstacles then stays empty,
     * so checkCollision never finds a hit.
     */
    private boolean disabled;

    public ObstaclesMgr(Rails rails, Player player, AssetManager manager, boolean disabled, int seed) {
        this.rails = rails;
        this.player = player;
        this.manager = manager;
        this.disabled = disabled;
        obstacles = new Array<>(50);
        drawnObstacles = new Array<>(20);
        randomConst = new Random(seed);
        random = new Random();

        // The frames are the first row of 30x30 cells cut from the atlas region, each shown for
        // 0.05 s.
        animPoints = new Animation<TextureRegion>(0.05f, manager.get("atlas/waverun.pack", TextureAtlas.class).findRegion("points").split(30, 30)[0]);

        animSpeedGate = new Animation<TextureRegion>(0.12f, manager.get("atlas/waverun.pack", TextureAtlas.class).findRegion("speed_gate").split(20, 20)[0]);

        if (!disabled) {
            generate(2000);
        }
    }

    public void generate(int fromX) {
        // The old obstacles' textures are freed before the list is cleared, because afterwards
        // they are no longer reachable.
        dispose();
        obstacles.clear();

        // Uses integer division. Speed 10 gives 10000 / 500 = 20, so obstacles start 370 apart and
        // BadPaths are 120 long. Any speed below about 4.73 gives 0.
        speedOffset = (int) Math.pow(player.getSpeed(), 4) / 500;

        for (int i = 0; i < 15; i++) {
            int x = fromX + (speedOffset + 350) * i;
            obstacles.add(getRandomObstacle(x));
            addRandomPoints();
        }
    }

    private void addRandomPoints() {
        if (random.nextBoolean()) {
            Rail rail = random.nextBoolean() ? rails.railA : rails.railB;
            // The pickup sits 20 to 99 units past the end of the obstacle just added.
            obstacles.add(new BonusPoints(getLastObstacle().getToX() + 20 + random.nextInt(80), rail, manager, animPoints));
        }
    }

    private Obstacle getLastObstacle() {
        return obstacles.get(obstacles.size - 1);
    }

    public Obstacle getRandomObstacle(int fromX) {
        Obstacle obstacle;
        // Values 1 and 2 out of 0 to 24 give a SpeedGate, a 2 in 25 chance; the other 23 values
        // give a BadPath on a random rail.
        switch (randomConst.nextInt(25)) {
            case 1:
            case 2:
                obstacle = new SpeedGate(fromX, rails, manager, animSpeedGate);
                break;
            default:
                obstacle = new BadPath(fromX, 100 + speedOffset, rails.getRandom(), manager);
                break;
        }
        return obstacle;
    }

    public void draw(int fromX, int toX, ShapeRenderer shapeRenderer, SpriteBatch batch, Camera camera) {

        if (disabled) return;

        drawnObstacles.clear();

        batch.setProjectionMatrix(camera.combined);

        for (Obstacle obstacle : obstacles) {
            if (obstacle.getFromX() < toX && obstacle.getToX() > fromX) {
                drawnObstacles.add(obstacle);
                obstacle.draw(shapeRenderer, batch);
            }
        }

        batch.begin();
        // Only effects of visible obstacles are advanced by the frame delta, so off-screen effects
        // freeze.
        for (ParticleEffect particleEffect : getEffects()) {
            particleEffect.draw(batch, Gdx.graphics.getDeltaTime());
        }
        batch.end();

        // Once the last obstacle ends left of the view, a new batch starts at toX, just past the
        // right edge. The list is never empty at this point: draw returns early when disabled, and
        // otherwise generate has already added fifteen.
        if (obstacles.get(obstacles.size - 1).getToX() < fromX) {
            generate(toX);
        }
    }

    public void dispose() {
        for (Obstacle obstacle : obstacles) {
            obstacle.dispose();
        }
    }

    private Array<ParticleEffect> getEffects() {
        Array<ParticleEffect> effects = new Array<>(50);
        for (Obstacle obstacle : drawnObstacles) {
            effects.addAll(obstacle.getEffects());
        }
        return effects;
    }

    public boolean checkCollision(Player player) {
        for (Obstacle obstacle : drawnObstacles) {
            if (obstacle.collide(player)) {
                obstacle.onCollide(player);
                // Stops at the first hit, so only one obstacle reacts per call.
                return true;
            }
        }
        return false;
    }
}
