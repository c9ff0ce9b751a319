package com.bralevik.waverun.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.bralevik.waverun.android.ActAd;
import com.bralevik.waverun.android.AndroidLauncher;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays the Android device for the game. It builds the Application and
 * AndroidLauncher, plays the GL thread (surface created and changed for a 1920x1080 screen, then
 * one draw a frame of 1/60 s), and reads commands from standard input: tap X Y, back,
 * wait SECONDS, pick ID ..., open MATCH_ID, player ID NAME, quit. It plays Google's screens
 * too. The tests boot the game through the same code.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static final int WIDTH = 1920, HEIGHT = 1080;

    public ActivityController<AndroidLauncher> game;
    public AndroidLauncher launcher;
    public ActivityController<ActAd> ad;
    /** Intents of screens the device would open outside the game (the website, Google's screens). */
    public List<Intent> opened = new ArrayList<>();
    /** The screen outside the game that is open and not answered yet. */
    private Intent screen;

    private AndroidGraphics graphics;
    private GL10 gl;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        boot();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !launcher.isFinishing() && (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "tap": tap(Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
                case "back": back(); break;
                case "wait": paced((int) (Float.parseFloat(words[1]) * 60)); break;
                case "pick": pick(Arrays.copyOfRange(words, 1, words.length)); break;
                case "open": open(words[1]); break;
                case "player": player(words[1], line.trim().split("\\s+", 3)[2]); break;
                case "quit": quit(); return;
                default: System.out.println("commands: tap X Y, back, wait SECONDS, pick ID ..., open MATCH_ID, player ID NAME, quit"); break;
            }
            print();
        }
        quit();
    }

    /** Starts the game as Android does and draws frames until its assets are loaded. */
    public void boot() throws Exception {
        ShadowLog.stream = System.out;
        // Every media source reports a 60 s length and no preparation delay, unlike a device,
        // which reads the file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        game = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = game.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        // Every GL10 call draws nothing and returns a fixed string, 0 or null, unlike a real GL10.
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> method.getReturnType() == String.class ? "OpenGL ES 2.0 stand-in"
                        : method.getReturnType() == int.class ? 0 : null);
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        for (long end = System.currentTimeMillis() + 60000; menu().getActors().size == 0; Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) throw new IllegalStateException("assets did not load");
            frames(1);
        }
        frames(60);
    }

    public Stage menu() {
        return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().first();
    }

    /** Draws frames of 1/60 s each, moving Robolectric's clock and main looper on with them. */
    public void frames(int count) throws Exception {
        Field lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
        lastFrameTime.setAccessible(true);
        for (int i = 0; i < count; i++) {
            // Backdating the last frame time makes every delta 1/60 s whatever real time passed,
            // unlike a device, where it is the time since the previous frame.
            lastFrameTime.setLong(graphics, System.nanoTime() - 1000000000L / 60);
            graphics.onDrawFrame(gl);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 / 60));
            follow();
        }
    }

    /** Frames at the device's pace, 1/60 s of real time each, so that the game's timers keep up. */
    private void paced(int count) throws Exception {
        long start = System.nanoTime();
        for (int i = 1; i <= count; i++) {
            frames(1);
            Thread.sleep(Math.max(0, (start + i * 1000000000L / 60 - System.nanoTime()) / 1000000));
        }
    }

    /** Shows an activity the game started, as Android would, and closes it when it finishes. */
    private void follow() throws Exception {
        for (Intent intent; (intent = shadowOf(launcher).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(ActAd.class.getName())) {
                withFrames(() -> game.pause());
                ad = Robolectric.buildActivity(ActAd.class, intent).setup();
                System.out.println("on top: ActAd");
            } else {
                opened.add(intent);
                screen = intent;
                System.out.println("opens: " + intent);
            }
        }
        if (ad != null && ad.get().isFinishing()) {
            ad.pause().stop().destroy();
            ad = null;
            game.resume();
            System.out.println("on top: AndroidLauncher");
        }
    }

    /** AndroidGraphics waits for a frame while the activity pauses or is destroyed. */
    public void withFrames(Runnable lifecycle) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        Thread glThread = new Thread(() -> {
            while (!done.get()) {
                graphics.onDrawFrame(gl);
                SystemClock.sleep(2);
            }
        });
        glThread.start();
        lifecycle.run();
        done.set(true);
        glThread.join();
    }

    /** A touch down and up at screen pixels, y from the top. */
    public void tap(float x, float y) throws Exception {
        View view = graphics.getView();
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(1);
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(1);
    }

    /** Taps the index-th menu control of that name on screen. */
    public void tap(String name, int index) throws Exception {
        Vector2 centre = where(name, index);
        if (centre == null) throw new IllegalStateException(name + " is not on screen");
        tap(centre.x, centre.y);
    }

    public void tap(String name) throws Exception {
        tap(name, 0);
    }

    /** Answers the opponent picker that is open with those player ids; false if none is open. */
    public boolean pick(String... ids) throws Exception {
        return isOpen(TurnBasedMultiplayer.ACTION_SELECT_OPPONENTS) && answer(new Intent()
                .putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList(ids))));
    }

    /** Answers the match inbox that is open with that match as this device's player sees it. */
    public boolean open(String matchId) throws Exception {
        return isOpen(TurnBasedMultiplayer.ACTION_SHOW_INBOX) && answer(new Intent().putExtra(
                Multiplayer.EXTRA_TURN_BASED_MATCH, launcher.getGameHelper().getApiClient().getMatch(matchId)));
    }

    /** This device becomes that player. */
    public void player(String id, String name) {
        launcher.getGameHelper().getApiClient().setCurrentPlayer(id, name);
    }

    private boolean isOpen(String action) {
        if (screen != null && action.equals(screen.getAction())) return true;
        System.out.println("not open: " + action);
        return false;
    }

    private boolean answer(Intent result) throws Exception {
        Intent answered = screen;
        screen = null;
        shadowOf(launcher).receiveResult(answered, Activity.RESULT_OK, result);
        frames(1);
        return true;
    }

    /** The back key to the activity on top. */
    public void back() throws Exception {
        Activity top = ad != null ? ad.get() : launcher;
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(1);
    }

    /** The activity pauses, stops and is destroyed. */
    public void quit() throws Exception {
        withFrames(() -> game.pause().stop().destroy());
        System.out.println("quit");
    }

    /** The centre, in screen pixels, of the index-th menu control of that name (and any text) on screen, or null. */
    public Vector2 where(String name, int index) {
        for (String[] control : controls()) {
            if ((control[0].equals(name) || control[0].startsWith(name + " ")) && index-- == 0) {
                return new Vector2(Float.parseFloat(control[1]), Float.parseFloat(control[2]));
            }
        }
        return null;
    }

    /** The menu controls on screen: name, x and y of the centre in screen pixels, y from the top. */
    public List<String[]> controls() {
        List<String[]> shown = new ArrayList<>();
        collect(menu().getRoot(), shown);
        return shown;
    }

    private void collect(Group group, List<String[]> shown) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible() || actor.getColor().a == 0) continue;
            if (actor instanceof Group) collect((Group) actor, shown);
            if (actor.getName() == null || actor.getName().isEmpty()) continue;
            Vector2 centre = menu().getViewport().project(actor.localToStageCoordinates(
                    new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            if (centre.x >= 0 && centre.x <= WIDTH && centre.y >= 0 && centre.y <= HEIGHT) {
                shown.add(new String[]{actor.getName(), Integer.toString(Math.round(centre.x)),
                        Integer.toString(Math.round(HEIGHT - centre.y))});
            }
        }
    }

    public void print() {
        StringBuilder screen = new StringBuilder("screen:");
        for (String[] control : controls()) {
            screen.append("  ").append(control[0]).append(" (").append(control[1]).append(", ").append(control[2]).append(")");
        }
        System.out.println(screen);
    }
}
