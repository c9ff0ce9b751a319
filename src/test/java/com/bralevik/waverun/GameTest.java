package com.bralevik.waverun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.android.IAP;
import com.bralevik.waverun.host.Start;
import com.bralevik.waverun.ui.Menu;
import com.bralevik.waverun.utils.Prefs;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Boots the game the way the start does, on a fresh install, for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected Start device = new Start();
    protected WaveRun game;

    @Before
    public void boot() throws Exception {
        // Prefs and the counter are static and outlive the previous test's application.
        if (Gdx.app != null) {
            // Before the first boot there is no Gdx.app, so there is nothing to clear.
            Prefs.prefs.clear();
            Prefs.prefs.flush();
        }
        WaveRun.gamesCounter = 1;
        // Called with no ids, so each test starts owning none.
        IAP.setOwned();
        device.boot();
        game = (WaveRun) device.launcher.getApplicationListener();
    }

    protected Level level() throws Exception {
        return (Level) field("level");
    }

    protected Menu menu() throws Exception {
        return (Menu) field("menu");
    }

    /**
     * Reads a private WaveRun field by reflection, so renaming that field breaks the tests at run
     * time, not at compile time.
     */
    protected Object field(String name) throws Exception {
        Field field = WaveRun.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(game);
    }

    protected GoogleApiClient services() {
        return device.launcher.getGameHelper().getApiClient();
    }

    /** Touches a control where it stands, then waits for menus to slide and clicks to be taken again. */
    protected void touch(String name) throws Exception {
        device.tap(name);
        device.frames(50);
    }

    /** Touches the screen where no control stands. */
    protected void tapScreen() throws Exception {
        // 960, 600 must stay clear of every control on the screens where this is used.
        device.tap(960, 600);
    }

    protected void play(String levelButton) throws Exception {
        touch("bt_start.png");
        touch(levelButton);
        runUntil(Level.State.RUNNING);
    }

    protected void runUntil(Level.State state) throws Exception {
        // Gives up after 20000 frames without failing, so callers must assert the state
        // themselves.
        for (int i = 0; i < 20000 && level().getState() != state; i++) {
            device.frames(1);
        }
    }

    /** Runs until the player dies and the summary has slid in. */
    protected void die() throws Exception {
        runUntil(Level.State.END);
        device.frames(50);
    }

    protected void back() throws Exception {
        device.back();
        device.frames(50);
    }

    protected boolean shown(String name) {
        return device.where(name, 0) != null;
    }
}
