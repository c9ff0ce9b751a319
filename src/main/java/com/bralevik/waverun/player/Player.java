/*
 * Models the runner that rides one of two rails and jumps between them. move advances x by speed.
 * jump records the finished span in MovementHistory and the jump x in Jumps, then swaps rails.
 * draw rebuilds the trail from those spans plus the current rail from the last jump to toX, then
 * draws the particle effects and the animated sprite. kill stops movement and switches the effects
 * to the crash state, and dispose frees the particle texture built in setupEffects.
 */
package com.bralevik.waverun.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.bralevik.waverun.rails.Rail;
import com.bralevik.waverun.rails.Rails;
import com.bralevik.waverun.utils.Prefs;
import com.bralevik.waverun.utils.Utils;

public class Player {

    protected Rails rails;
    /**
     * jump toggles this between rails.railA and rails.railB; the first value comes from
     * rails.getRandom.
     */
    protected Rail currentRail;
    protected MovementHistory history;
    protected float x;
    protected Jumps jumps;
    /**
     * Starts at 0, so move leaves x unchanged until setSpeed is called.
     */
    private float speed;
    private Color color;
    private Array<ParticleEffect> jumpEffectsTop;
    private Array<ParticleEffect> jumpEffectsBottom;
    private ParticleEffect boomEffect;
    private ParticleEffect slideEffect;
    private boolean alive = true;
    private int points;
    private Animation<TextureRegion> animPlayer;
    private float stateTime;
    private AssetManager manager;
    private Sound soundJump;
    private Sound soundKill;
    /**
     * Trail color used instead of the constructor color when color-blind mode is on.
     */
    private Color colorBlind = Color.valueOf("05f674");
    private Texture pixmaptex;

    public Player (AssetManager manager, Rails rails, Color color) {
        this.rails = rails;
        this.color = color;
        this.manager = manager;
        history = new MovementHistory();
        jumps = new Jumps();
        points = 0;
        setupSounds(manager);
        setupEffects(this.manager);
        currentRail = this.rails.getRandom();
        // Frames come from the first row of the atlas region split into 30x30 tiles, each shown
        // for 0.02 seconds.
        animPlayer = new Animation<TextureRegion>(.02f, manager.get("atlas/waverun.pack", TextureAtlas.class).findRegion("player").split(30, 30)[0]);
        animPlayer.setPlayMode(Animation.PlayMode.LOOP);
        stateTime = 0;
    }

    private void setupSounds(AssetManager manager) {
        soundJump = manager.get("sounds/jump.m4a", Sound.class);
        soundKill = manager.get("sounds/kill.m4a", Sound.class);
    }

    public void draw (int fromX, int toX, ShapeRenderer renderer, SpriteBatch batch, Camera camera) {
        // Earlier spans start the trail. The current rail's vertices are then appended to that
        // same reused array before it is flattened.
        Array<Float> path = history.getPath(fromX, jumps.last());

        for (float v : currentSectionVerticles(fromX, toX)) {
            path.add(v);
        }

        float[] p = Utils.convertFloats(path);

        renderer.begin(ShapeRenderer.ShapeType.Line);
        // A wide colored line is drawn first and a narrower white one over it, leaving a colored
        // outline around a white core. In color-blind mode only the colored line is drawn.
        Gdx.gl20.glLineWidth(10);
        renderer.setColor(Prefs.isColorBlindOn() ? colorBlind : color);
        renderer.polyline(p);
        renderer.end();

        // inner white line
        if (!Prefs.isColorBlindOn()) {
            renderer.begin(ShapeRenderer.ShapeType.Line);
            Gdx.gl20.glLineWidth(6);
            renderer.setColor(Color.WHITE);
            renderer.polyline(p);
            renderer.end();
        }

        // The slide effect follows the rail 5 units ahead of the player.
        slideEffect.setPosition(x + 5, currentRail.noise(x+5));

        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        for(ParticleEffect effect : jumpEffectsTop) {
            effect.draw(batch, Gdx.graphics.getDeltaTime());
        }
        for(ParticleEffect effect : jumpEffectsBottom) {
            effect.draw(batch, Gdx.graphics.getDeltaTime());
        }
        slideEffect.draw(batch, Gdx.graphics.getDeltaTime());
        boomEffect.draw(batch, Gdx.graphics.getDeltaTime());
        stateTime += Gdx.graphics.getDeltaTime();
        // A dead player freezes on frame 0; the sprite is shifted 20 left and 15 down from the
        // rail point at x.
        batch.draw(animPlayer.getKeyFrame(isAlive() ? stateTime : 0, true), x - 20, currentRail.noise(x) - 15);
        batch.end();

    }

    private void setupEffects(AssetManager manager) {
        Pixmap pixmap = new Pixmap(20, 20, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fillRectangle(0, 0, 21, 21);
        pixmap.setColor(Color.WHITE);
        int whiteSize = 10;
        pixmap.fillRectangle(5, 5, whiteSize, whiteSize);
        pixmaptex = new Texture(pixmap);
        Sprite pixmapsprite = new Sprite(pixmaptex);
        pixmap.dispose();

        jumpEffectsTop = new Array<ParticleEffect>();
        jumpEffectsBottom = new Array<ParticleEffect>();
        // Five pooled effects per side let up to five bursts on that side play at once; jump
        // reuses only finished ones.
        for(int i = 0; i < 5; i++) {
            ParticleEffect jumpEffect = new ParticleEffect(manager.get("effects/jump.p", ParticleEffect.class));
            jumpEffect.getEmitters().first().setSprites(Array.with(pixmapsprite));
            jumpEffectsTop.add(jumpEffect);
            ParticleEffect jumpEffectBottom = new ParticleEffect(manager.get("effects/jump.p", ParticleEffect.class));
            jumpEffectBottom.getEmitters().first().setSprites(Array.with(pixmapsprite));
            jumpEffectBottom.flipY();
            jumpEffectsBottom.add(jumpEffectBottom);
        }
        slideEffect = new ParticleEffect(manager.get("effects/slide.p", ParticleEffect.class));
        slideEffect.getEmitters().first().setSprites(Array.with(pixmapsprite));
        boomEffect = new ParticleEffect(manager.get("effects/boom.p", ParticleEffect.class));
        boomEffect.getEmitters().first().setSprites(Array.with(pixmapsprite));
        slideEffect.start();
    }

    /**
     * Vertices of the current rail from the later of the last jump and fromX, up to toX. For
     * example, last jump 120, fromX 200 and toX 700 give the span 200 to 700.
     */
    public float[] currentSectionVerticles (int fromX, int toX) {
        return currentRail.getVerticles(Math.max(jumps.last(), fromX), toX);
    }

    public void move (float delta) {
        // Speed is scaled to a 60 fps frame, e.g. delta 0.016 and speed 1 gives 0.96.
        x = x + 60 * delta * speed;
    }

    public void jump (int fromX) {
        // The finished span runs from the last jump or fromX, whichever is later, to the current
        // x, on the rail being left.
        history.add(Math.max(jumps.last(), fromX), (int) x, currentRail);
        jumps.add((int)x);
        // The new rail's height at x is where the jump burst appears.
        currentRail = currentRail == rails.railA ? rails.railB : rails.railA;
        float jumpY = getCurrentRail().noise(x);
        // The burst pool is chosen by whether the new rail is the upper one at x. If all five
        // effects in that pool are still running, this jump shows no burst.
        Array<ParticleEffect> jumpEffects = this.currentRail == rails.getUpperRail(x) ? jumpEffectsTop : jumpEffectsBottom;
        for(ParticleEffect effect : jumpEffects) {
            if (effect.isComplete()) {
                effect.setPosition(x, jumpY);
                effect.reset();
                break;
            }
        }
        if (!Prefs.isMutedSound()) {
            soundJump.play();
        }
    }

    public void kill () {
        alive = false;
        // Zero speed makes move leave x unchanged, so the player stays at the crash point.
        speed = 0;
        boomEffect.setPosition(x, currentRail.noise(x));
        boomEffect.start();
        // The slide emitter stops spawning but lets its live particles finish.
        slideEffect.allowCompletion();
        if (!Prefs.isMutedSound()) {
            soundKill.play();
        }
    }

    public void dispose() {
        pixmaptex.dispose();
    }

    public Rail getCurrentRail() {
        return currentRail;
    }

    public boolean isAlive() {
        return alive;
    }

    public float getX() {
        return x;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public int getPoints() {
        return points;
    }

    public void addPoints() {
        points += 1;
    }
}
