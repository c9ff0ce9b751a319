/*
 * Builds and drives one run of the game. init picks a stage, releases the previous run's player
 * and obstacles, and then creates a camera rotator, rails, player, obstacle manager, music track
 * and start speed from one seed. start sets the player moving and plays the music, and
 * checkCollision ends the run once a hit leaves the player dead. pause and resume zero and restore
 * the speed. init must run before start, because start, the collision check and getScore all use
 * the objects it creates.
 */
package com.bralevik.waverun;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.bralevik.waverun.game_services.GameData;
import com.bralevik.waverun.obstacles.BonusPoints;
import com.bralevik.waverun.obstacles.ObstaclesMgr;
import com.bralevik.waverun.player.Player;
import com.bralevik.waverun.rails.Rails;
import com.bralevik.waverun.utils.CameraRotator;
import com.bralevik.waverun.utils.Prefs;
import com.bralevik.waverun.utils.Utils;

import java.util.Random;

public class Level {

    /**
     * Set to IDLE by the constructor and by each init, and then changed by start, finish, pause
     * and resume; init leaves it as DEMO for the demo stage.
     */
    private State state;
    public Player player;
    public Rails rails;
    public ObstaclesMgr obstacles;
    public Music musicBg;
    public Score score;
    public CameraRotator rotator;

    /**
     * Speed saved by pause so that resume can give it back; it stays 0 until pause has run.
     */
    private float pausedSpeed;
    /**
     * Initial speed
     */
    private float speed;

    private AssetManager manager;
    private OrthographicCamera camera;

    private Stage stage;

    public enum Stage {
        DEMO,
        LEVEL_1,
        LEVEL_2,
        LEVEL_RANDOM_1,
        LEVEL_RANDOM_2,
        MATCH
    }

    public enum State {
        DEMO,
        IDLE,
        RUNNING,
        END,
        PAUSED
    }

    /**
     * A saved song number n picks entry n - 1, so song numbers start at 1.
     */
    private String[] songs = {"cantslowdown", "letsmakeit", "robotrace"};

    public Level(AssetManager manager, BitmapFont font, OrthographicCamera camera) {
        this.manager = manager;
        this.camera = camera;

        this.state = State.IDLE;
        score = new Score(font, manager);
    }

    /**
     * Returns this so that calls can be chained. With restart true, the current track is kept:
     * clear does not stop it and getMusic hands it back, so a retry goes on with the same music.
     * gameData is read only by the MATCH stage.
     */
    public Level init(GameData gameData, Stage stage, boolean restart) {
        this.stage = stage;
        clear(restart);

        switch (stage) {
            case DEMO:
                this.state = State.DEMO;
                // The demo uses fixed numbers and the menu track, and it is the only stage that
                // passes true to ObstaclesMgr.
                int seed = 100;
                rotator = new CameraRotator(
                        this.camera, seed,
                        1
                );
                rails = new Rails(
                        120,
                        200 /*offset begin*/, 500 /*offset end*/,
                        seed
                );
                player = new Player(this.manager, rails, Color.CYAN);
                obstacles = new ObstaclesMgr(rails, player, this.manager, true, seed);
                this.musicBg = this.manager.get("music/cantslowdownmenu.m4a", Music.class);
                this.speed = 15;
                break;
            case LEVEL_1:
                // The fixed levels use hard-coded seeds and numbers, so every play passes the same
                // parameters.
                seed = 881213;
                rotator = new CameraRotator(
                        this.camera, seed,
                        2
                );
                rails = new Rails(
                        150,
                        300 /*offset begin*/, 300 /*offset end*/,
                        seed
                );
                player = new Player(this.manager, rails, Color.GREEN);
                obstacles = new ObstaclesMgr(rails, player, this.manager, false, seed);
                this.musicBg = getMusic(restart);
                this.speed = 12;
                break;
            case LEVEL_2:
                seed = 900323;
                rotator = new CameraRotator(
                        this.camera, seed,
                        1
                );
                rails = new Rails(
                        20,
                        900 /*offset begin*/, 500 /*offset end*/,
                        seed
                );
                player = new Player(this.manager, rails, Color.YELLOW);
                obstacles = new ObstaclesMgr(rails, player, this.manager, false, seed);
                this.musicBg = getMusic(restart);
                this.speed = 8;
                break;
            case LEVEL_RANDOM_1:
                // The random stages draw a new seed and new parameters on every init, restarts
                // included.
                seed = Utils.rand();
                rotator = new CameraRotator(
                        this.camera, seed,
                        Utils.rand(1, 3)
                );
                rails = new Rails(
                        Utils.rand(100, 200),
                        Utils.rand(200, 400) /*offset begin*/, Utils.rand(200, 400) /*offset end*/,
                        seed
                );
                player = new Player(this.manager, rails, Color.PINK);
                obstacles = new ObstaclesMgr(rails, player, this.manager, false, seed);
                this.musicBg = getMusic(restart);
                this.speed = Utils.rand(11, 13);
                break;
            case LEVEL_RANDOM_2:
                seed = Utils.rand();
                rotator = new CameraRotator(
                        this.camera, seed,
                        Utils.rand(4, 10)
                );
                rails = new Rails(
                        Utils.rand(20, 80),
                        Utils.rand(600, 1000) /*offset begin*/, Utils.rand(300, 600) /*offset end*/,
                        seed
                );
                player = new Player(this.manager, rails, Color.GRAY);
                obstacles = new ObstaclesMgr(rails, player, this.manager, false, seed);
                this.musicBg = getMusic(restart);
                this.speed = Utils.rand(8, 10);
                break;
            case MATCH:
                // Every value is derived from a Random seeded with the game's seed, so games that
                // share a seed get the same values: rotator argument 2..9, first rails argument
                // 10..159, offsets 200..799 and 200..599, and speed 9..11. The nextInt calls must
                // keep their order, because each draw depends on the ones before it.
                seed = gameData.getSeed();
                Random rand = new Random(seed);
                rotator = new CameraRotator(
                        this.camera, seed,
                        rand.nextInt(8) + 2
                );
                rails = new Rails(
                        rand.nextInt(150) + 10,
                        rand.nextInt(600) + 200 /*offset begin*/,
                        rand.nextInt(400) + 200 /*offset end*/,
                        seed
                );
                player = new Player(manager, rails, Color.CYAN);
                obstacles = new ObstaclesMgr(rails, player, this.manager, false, seed);
                this.musicBg = getMusic(restart);
                this.speed = rand.nextInt(3) + 9;
                break;
        }
        return this;
    }

    /**
     * On restart this returns the current musicBg. Otherwise a saved song number of 0 means a
     * random available song; a saved 2, for example, loads songs[1], music/letsmakeit.m4a, which
     * the asset manager must already hold.
     */
    public Music getMusic(boolean restart) {
        int songNumber = Prefs.getSelectedSong();
        return !restart ?
                this.manager.get("music/" + this.songs[
                        songNumber != 0 ? songNumber - 1 : Prefs.getRandomAvailableSongNumber() - 1
                        ] + ".m4a",
                        Music.class
                ) :
                musicBg;
    }

    /**
     * Adds the distance score from the latest Score.draw to the collected points times
     * BonusPoints.POINT_VALUE.
     */
    public int getScore() {
        return score.getScore() + player.getPoints() * BonusPoints.POINT_VALUE;
    }

    /**
     * The old track is stopped only when not restarting, to match getMusic reusing musicBg. init
     * creates player and obstacles together, so a non-null player means both exist.
     */
    private void clear(boolean restart) {
        if (this.musicBg != null && !restart) {
            this.musicBg.stop();
        }
        // The run being replaced releases its textures.
        if (this.player != null) {
            this.player.dispose();
            this.obstacles.dispose();
        }
        this.state = State.IDLE;
    }

    /**
     * The run ends only if a reported collision leaves the player dead; a hit the player survives
     * leaves the state unchanged.
     */
    public void checkCollision() {
        if (this.obstacles.checkCollision(this.player)) {
            if (!this.player.isAlive()) {
                finish();
            }
        }
    }

    /**
     * In the demo stage the state stays DEMO instead of becoming RUNNING. play is skipped when
     * music is muted in the preferences or when the track is already playing, as it is after a
     * restart.
     */
    public void start() {
        if (state != State.DEMO) {
            this.state = State.RUNNING;
        }

        this.musicBg.setVolume(0.3f);
        this.musicBg.setLooping(true);

        if (!Prefs.isMutedMusic() && !this.musicBg.isPlaying())
            this.musicBg.play();

        this.player.setSpeed(speed);
    }

    /**
     * The music keeps looping at volume 0.1 instead of 0.3 while the player stands still.
     */
    public void finish()
    {
        this.state = State.END;
        this.musicBg.setVolume(0.1f);
        this.player.setSpeed(0);
    }

    public State getState() {
        return state;
    }

    public Stage getStage() {
        return stage;
    }

    public void pause() {
        pausedSpeed = player.getSpeed();
        player.setSpeed(0.0f);
        this.state = State.PAUSED;
    }

    /**
     * Always sets RUNNING, whatever the state was before.
     */
    public void resume() {
        player.setSpeed(pausedSpeed);
        this.state = State.RUNNING;
    }
}
