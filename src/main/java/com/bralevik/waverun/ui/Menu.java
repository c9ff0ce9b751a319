/*
 * Menu is the scene2d stage that holds every menu panel plus the sound and music toggles, and it
 * switches which panels are shown as the player moves between screens. The constructor only stores
 * the controller and resolver; init must run with loaded assets before any other method, because
 * the panels and the click sound are created there. Each panel animates itself through show and
 * hide, while Menu records the current screen in state.
 */
package com.bralevik.waverun.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.bralevik.waverun.Level;
import com.bralevik.waverun.WaveRun;
import com.bralevik.waverun.game_services.GameData;
import com.bralevik.waverun.inputs.IController;
import com.bralevik.waverun.interfaces.ActionResolver;
import com.bralevik.waverun.interfaces.ICount;
import com.bralevik.waverun.ui.components.MusicButton;
import com.bralevik.waverun.ui.components.SoundButton;
import com.bralevik.waverun.utils.Prefs;
import com.bralevik.waverun.utils.Utils;

public class Menu extends Stage {

    public enum State {
        MAIN,
        LEVELS,
        GAME,
        MUSIC_GALLERY
    }

    private MenuMain menuMain;
    private MenuTitle menuTitle;
    private MenuLevels menuLevels;
    private MenuCount menuCount;
    private MenuPause menuPause;
    private MenuSummary menuSummary;
    private MenuMatchResults menuMatchResults;

    public MenuMusicGallery menuMusicGallery;

    /**
     * Starts at MAIN and changes only in the methods that switch screens; pause, summary and
     * match-result calls leave it as it was.
     */
    private State state;

    private Sound soundClick;

    private IController listener;
    private ActionResolver actionResolver;

    public Menu(Viewport viewport, IController listener, ActionResolver actionResolver) {
        super(viewport);

        this.listener = listener;
        this.actionResolver = actionResolver;
        state = State.MAIN;
    }

    public void init(AssetManager manager, BitmapFont font) {
        // The asset must already be loaded, otherwise AssetManager.get throws.
        soundClick = manager.get("sounds/click.m4a", Sound.class);

        menuMain = new MenuMain(listener, font);
        // Only the main panel and the title start shown; the other panels are added without show,
        // so they stay at their starting positions until a screen switch shows them.
        menuMain.show();
        addActor(menuMain);

        menuTitle = new MenuTitle(listener);
        menuTitle.show();
        addActor(menuTitle);

        menuLevels = new MenuLevels(listener, font, actionResolver.isMultiplayerSupported());
        addActor(menuLevels);

        menuCount = new MenuCount(font, manager);
        addActor(menuCount);

        menuPause = new MenuPause(listener, font);
        addActor(menuPause);

        menuSummary = new MenuSummary(listener, font);
        addActor(menuSummary);

        menuMatchResults = new MenuMatchResults(listener, font);
        addActor(menuMatchResults);

        menuMusicGallery = new MenuMusicGallery(listener, font, manager);
        addActor(menuMusicGallery);

        // The toggles are added straight to the stage, not to a panel, so they stay in the
        // top-right corner on every screen.
        addActor(new SoundButton(WaveRun.width - 220, WaveRun.height - 110, listener));
        addActor(new MusicButton(WaveRun.width - 110, WaveRun.height - 110, listener));


        // Sign-in state is only read on iOS, the only platform where MenuMain adds its sign-in
        // button.
        if (Utils.isIOS()) {
            menuMain.setSignedIn(actionResolver.isSignedIn());
        }
    }

    public void startCount(ICount listener) {
        menuCount.startCount(listener);
    }

    public void onClick() {
        // Prefs are checked on each click, so muting takes effect at once.
        if (!Prefs.isMutedSound()) {
           soundClick.play();
        }
    }

    public void showLevelMenu() {
        state = State.LEVELS;
        menuMain.hide();
        menuLevels.show();
        menuTitle.hide();
    }

    public void showBackMainMenu() {
        state = State.MAIN;
        menuTitle.show();

        if (Utils.isIOS()) {
            menuMain.setSignedIn(actionResolver.isSignedIn());
        }

        menuMain.show();
        menuLevels.hide();
        // Match results are dismissed as well, so leaving from the results screen leaves no list
        // behind.
        menuMatchResults.hide();
    }

    public void startLevel() {
        state = State.GAME;
        menuLevels.hide();
        menuSummary.hide();
    }

    public void backToLevelMenu() {
        state = State.LEVELS;
        menuLevels.show();
        menuMusicGallery.hide();
        menuSummary.hide();
        menuPause.hide();
        menuMatchResults.hide();
    }

    public void endLevel(Level level) {
        menuSummary.show(level);
    }

    public void onPause() {
        menuPause.show();
    }

    public void onResume() {
        menuPause.hide();
    }

    /**
     * state is not changed, so it keeps whatever the previous screen set, for example LEVELS.
     */
    public void showMatchResults(GameData data) {
        menuTitle.hide();
        menuLevels.hide();
        menuMatchResults.show(data);
        menuSummary.hide();
    }

    /**
     * The level list comes back, but the title that showMatchResults hid stays hidden.
     */
    public void hideMatchResults() {
        menuLevels.show();
        menuMatchResults.hide();
    }

    /**
     * Refreshes level scores and the gallery each time it is called; the caller decides how often.
     */
    public void update() {
        menuLevels.update();
        menuMusicGallery.update();
    }

    public boolean isMainMenu() {
        return state == State.MAIN;
    }

    public State getState() {
        return state;
    }

    public void startMusicGallery() {
        state = State.MUSIC_GALLERY;
        menuMusicGallery.show();
        menuLevels.hide();
    }
}
