/*
 * Runs a libGDX runner game. create() queues every asset on an AssetManager and builds the camera,
 * renderers, menu and input chain. render() pumps the loader each frame; once loading is complete
 * it calls init() once and draw() on every later frame. draw() moves the player, makes the camera
 * follow it, draws the world inside a window around the view, steps game logic according to the
 * level state, and then draws the menu stage. Menu buttons reach onTouchUp by id, and a level ends
 * through onKill, which stores results and notifies the achievement and leaderboard managers.
 */
package com.bralevik.waverun;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.justop.game.GameExitUtil;
import com.bralevik.waverun.game_services.AchievementMgr;
import com.bralevik.waverun.game_services.GameData;
import com.bralevik.waverun.game_services.LeaderboardMgr;
import com.bralevik.waverun.inputs.IController;
import com.bralevik.waverun.inputs.InputController;
import com.bralevik.waverun.interfaces.AdOperator;
import com.bralevik.waverun.interfaces.ICount;
import com.bralevik.waverun.interfaces.IWaveRun;
import com.bralevik.waverun.payments.PaymentPlatformResolver;
import com.bralevik.waverun.ui.Menu;
import com.bralevik.waverun.utils.PendingOperation;
import com.bralevik.waverun.utils.Prefs;
import com.bralevik.waverun.utils.Utils;

import java.util.Iterator;
import java.util.Random;

public class WaveRun extends ApplicationAdapter implements IController,ICount
{

	/**
	 * Logical world size. create() fixes width at 1920 and scales height to keep the screen's
	 * aspect ratio.
	 */
	public static float height, width;

	private IWaveRun actionResolver;
	public PaymentPlatformResolver payment;

	private AdOperator adOperator;

	public PurchaseObserver purchaseObserver;
	private SpriteBatch batch;
	private ShapeRenderer shapeRenderer;
	private OrthographicCamera camera;

	private Level level;

	private AssetManager manager;

	private BitmapFont font;
	private FreeTypeFontGenerator generator;

	/**
	 * Stays false until init() runs. render() checks it so that init() runs exactly once after all
	 * assets are loaded.
	 */
	private boolean assetsLoaded;
	/**
	 * Makes playPreview ignore new requests until the current preview's completion listener clears
	 * it.
	 */
	private boolean previewPlaying;

	private Music preview;
	private GameData gameData;

	private Menu menu;

	private InputMultiplexer inputMultiplexer;
	/**
	 * Set in create() from width: drawOffset is 96 and cameraOffset is 48 when width is 1920.
	 */
	private int drawOffset;
	private int cameraOffset;
	/**
	 * Recomputed in each draw(). onTouchDown passes fromX to jump(), so it sees the value from the
	 * last drawn frame.
	 */
	private int fromX;
	private int toX;

	private AchievementMgr achievementMgr;
	private LeaderboardMgr leaderboardMgr;
	/**
	 * Queues startMatch and showMatchResults requests. The next draw() applies them, so the work
	 * happens on the render loop instead of inside the caller.
	 */
	private Array<PendingOperation> pendingOperations;

	/**
	 * Seconds since the last accepted button press. draw() adds to it each frame, and onTouchUp
	 * accepts a press only when it is above 0.6 and then resets it.
	 */
	float clickDelay = 0f;
	/**
	 * Static, so it persists for as long as the class is loaded. onKill tests the value before
	 * incrementing it, so the ad branch runs on the 5th, 10th, 15th death and so on.
	 */
	public static int gamesCounter = 1;

	/**
	 * The same resolver is stored as both the IWaveRun and the AdOperator. Purchase results flow
	 * through the observer into Prefs and the menu.
	 */
	public WaveRun( IWaveRun resolver )
	{
		this.actionResolver = resolver;
		this.adOperator = resolver;
		payment = new PaymentPlatformResolver();
		purchaseObserver = new PurchaseObserver() {
			@Override public void handleInstall() {}

			@Override public void handleInstallError(Throwable e) {}

			// Applies each restored transaction with the same purchase() logic, so a restore
			// re-grants or revokes every SKU it reports.
			@Override public void handleRestore(Transaction[] transactions)
			{
				for(Transaction t: transactions)
				{
					purchase(t);
				}
			}
			@Override public void handleRestoreError(Throwable e) {}

			@Override public void handlePurchase(Transaction transaction)
			{
				purchase(transaction);
			}

			// An error saying the item is already owned starts a restore, and the restore
			// re-grants the item through handleRestore. The empty-string concatenation turns a
			// null message into "null", so indexOf cannot throw.
			@Override public void handlePurchaseError(Throwable e)
			{
				String expectedPartOfMessage = "7:Item Already Owned";
				if ((""+e.getMessage()).indexOf(expectedPartOfMessage) >= 0)
				{
					payment.purchaseRestore();
				}
			}

			@Override public void handlePurchaseCanceled() {}

			// Relies on create() having run, because menu and achievementMgr are assigned there.
			// An unpurchased transaction removes the SKU from Prefs.
			private void purchase(Transaction transaction)
			{
				String productSku = transaction.getIdentifier();
				if ( transaction.isPurchased() )
				{
					Prefs.purchase(productSku);
					menu.update();
					achievementMgr.onPurchased();
				}
				else
				{
					Prefs.deletePurchase(productSku);
				}
			}
		};
	}

	@Override
	public void create()
	{
		width = 1920f;
		// Keeps the screen aspect ratio. For example, a 2400x1080 screen gives height = 1080 *
		// 1920 / 2400 = 864.
		height = Gdx.graphics.getHeight() * (width / Gdx.graphics.getWidth());
		cameraOffset = (int) width/40;
		drawOffset = (int) width/20;

		// width * height / width reduces to height, so the camera covers the full world size.
		camera = new OrthographicCamera(width, width * height / width);
		shapeRenderer = new ShapeRenderer();

		batch = new SpriteBatch();

		manager = new AssetManager();
		// The FreeType loader must be registered before the .ttf file is queued as a
		// FreeTypeFontGenerator.
		manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(new InternalFileHandleResolver()));
		manager.load("fonts/square.ttf", FreeTypeFontGenerator.class);
		manager.load("music/cantslowdown.m4a", Music.class);
		manager.load("music/cantslowdownmenu.m4a", Music.class);
		manager.load("music/previewletsmakeit.m4a", Music.class);
		manager.load("music/previewrobotrace.m4a", Music.class);
		manager.load("music/letsmakeit.m4a", Music.class);
		manager.load("music/robotrace.m4a", Music.class);
		manager.load("sounds/jump.m4a", Sound.class);
		manager.load("sounds/kill.m4a", Sound.class);
		manager.load("sounds/click.m4a", Sound.class);
		manager.load("sounds/ready.m4a", Sound.class);
		manager.load("sounds/go.m4a", Sound.class);
		manager.load("sounds/speed_up.m4a", Sound.class);
		manager.load("sounds/waverun.m4a", Sound.class);
		manager.load("sounds/points.m4a", Sound.class);
		manager.load("effects/slide.p",ParticleEffect.class);
		manager.load("effects/jump.p",ParticleEffect.class);
		manager.load("effects/boom.p",ParticleEffect.class);
		manager.load("effects/sparks.p",ParticleEffect.class);
		manager.load("atlas/waverun.pack", TextureAtlas.class);
		ShaderManager.getInstance().create();
		// The FOV shader is applied to shapeRenderer only when it is valid; otherwise the renderer
		// keeps its default shader.
		if ( ShaderManager.getInstance().isValid() )
		{
			ShaderManager.getInstance().setShader( shapeRenderer, ShaderManager.SHADER.FOV);
		}

		menu = new Menu(new FitViewport(width, height), this, actionResolver);

		inputMultiplexer = new InputMultiplexer();
		// The menu is added first, so its actors get the first chance at input before
		// InputController.
		inputMultiplexer.addProcessor(menu);
		inputMultiplexer.addProcessor(new InputController(this));

		Gdx.input.setInputProcessor(inputMultiplexer);

		achievementMgr = new AchievementMgr(actionResolver);
		leaderboardMgr = new LeaderboardMgr(actionResolver);
		pendingOperations = new Array<PendingOperation>();
	}

	@Override
	public void render()
	{
		Gdx.gl.glClearColor(0,0,0,1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Until update() reports that every queued asset is loaded, frames only clear the screen.
		if(manager.update())
		{
			if( assetsLoaded ) draw();
			else init();
		}
	}

	private void init()
	{
		assetsLoaded = true;

		generator = manager.get("fonts/square.ttf", FreeTypeFontGenerator.class);
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Two fonts come from the same generator: height/12 for the level and height/20 for the
		// menu. With height 864 these are 72 and 43 pixels.
		parameter.size = (int) (height/12);
		parameter.magFilter = Texture.TextureFilter.Linear;
		parameter.minFilter = Texture.TextureFilter.Linear;
		font = generator.generateFont(parameter);

		// Preferences are initialised before startDemo() and before the mute check below, both of
		// which read them.
		Prefs.init();

		parameter.size = (int) (height/20);
		menu.init(manager, generator.generateFont(parameter));
		level = new Level(manager, font, camera);
		startDemo();

		if ( !Prefs.isMutedSound() )
		{
			manager.get("sounds/waverun.m4a", Sound.class).play();
		}
	}

	public void draw()
	{
		// A frame that handles queued operations returns early, so that frame skips player
		// movement and all drawing.
		if ( pendingOperations.size != 0 )
		{
			// only the first queued operation is handled, the rest are dropped
			Iterator<PendingOperation> iterator = pendingOperations.iterator();
			if ( iterator.hasNext() )
			{
				PendingOperation pendingOperation = iterator.next();
				if ( pendingOperation.getCode() == PendingOperation.START_MATCH )
				{
					startLevel( (GameData)pendingOperation.getData(), Level.Stage.MATCH, false);
				}
				if ( pendingOperation.getCode() == PendingOperation.SHOW_MATCH_RESULTS )
				{
					menu.showMatchResults( (GameData)pendingOperation.getData() );
				}
			}

			pendingOperations.clear();
			return;
		}

		level.player.move(Gdx.graphics.getDeltaTime());
		// The camera follows the player with a fixed lead of cameraOffset.
		camera.position.x = level.player.getX()+cameraOffset;
		camera.update();

		// Only objects inside the view plus a margin on each side are drawn. For example, with the
		// camera at x = 5000, fromX = 5000 - 960 - 96 = 3944 and toX = 6056.
		fromX = (int)(camera.position.x-width*0.5f) - drawOffset;
		toX = (int)(camera.position.x+width*0.5f) + drawOffset;

		shapeRenderer.setProjectionMatrix(camera.combined);

		// The shader's projection uniform is refreshed each frame because the camera moves.
		if ( ShaderManager.getInstance().isValid() )
		{
			ShaderManager.getInstance().begin( ShaderManager.SHADER.FOV);
			ShaderManager.getInstance().getShaderProgram( ShaderManager.SHADER.FOV).setUniformMatrix("u_projTrans", camera.combined);
			ShaderManager.getInstance().end();
		}

		level.rails.draw(fromX,toX, shapeRenderer);
		level.obstacles.draw(fromX,toX,shapeRenderer,batch,camera);
		level.player.draw(fromX,(int)level.player.getX(),shapeRenderer,batch,camera);

		switch(level.getState())
		{
			case DEMO:
				// Gives a one-in-120 chance of a jump per frame, which is about one jump every two
				// seconds at 60 fps.
				if ( new Random().nextInt(120) == 1 )
				{
					level.player.jump(fromX);
				}
				break;

			case RUNNING:
				level.rotator.rotate();
				level.checkCollision();
				// checkCollision() can switch the state to END. onKill runs only on that frame,
				// because later frames take the END branch.
				if ( level.getState() == Level.State.END )
				{
					onKill();
				}
				// Uses the projection without the view transform, so the score is placed relative
				// to the camera rather than at world coordinates.
				batch.setProjectionMatrix(camera.projection);
				batch.begin();
				level.score.draw(width, height, camera, level.player, batch);
				batch.end();
				break;

			case END:
				level.rotator.rotate();
				break;

			default:
				break;
		}


		menu.act(Gdx.graphics.getDeltaTime());
		menu.draw();

		clickDelay += Gdx.graphics.getDeltaTime();
	}

	public void onKill()
	{
		// Match results go to the resolver's takeTurn. Fixed levels keep only a new record, and
		// random levels always add the result.
		switch ( level.getStage() )
		{
			case MATCH:
				actionResolver.takeTurn( gameData, level.getScore() );
				break;
			case LEVEL_1:
			case LEVEL_2:
				Prefs.setRecordIfHigherFor(level.getStage(), level.getScore());
				break;
			case LEVEL_RANDOM_1:
			case LEVEL_RANDOM_2:
				Prefs.addResultForRandom( level.getStage(), level.getScore() );
				break;
			default:
				break;
		}
		menu.endLevel(level);
		menu.update();

		// The post-increment compares the old value. For example, a counter of 5 triggers the
		// branch and becomes 6.
		if ( gamesCounter++ % 5 == 0 )
		{
			if ( !Prefs.isAdsFreePurchased() && !Utils.isIOS() )
			{
				// The banner request is delayed by one second on the libGDX Timer instead of being
				// made during the death frame.
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() { adOperator.requestBannerAfterPlayerDies(true, null); }
				}, 1);
			}
		}
		leaderboardMgr.onKill(level);
		achievementMgr.onKill(level);
	}

	public void onMatchWin()
	{
		achievementMgr.onMatchWin();
		leaderboardMgr.onMatchWin();
	}

	public void showMatchResults( GameData gameData )
	{
		pendingOperations.add( new PendingOperation(PendingOperation.SHOW_MATCH_RESULTS,gameData) );
	}

	public void startDemo()
	{
		// On iOS, login is requested every time the demo starts.
		if ( actionResolver.getPlatform() == Platform.IOS )
			actionResolver.login();
		resetCamera();
		level.init(null, Level.Stage.DEMO, false).start();
	}

	/**
	 * Initialises the level without starting it. The menu countdown later calls afterCount(),
	 * which starts the level.
	 */
	private void startLevel(GameData gameData, Level.Stage stage, boolean restart)
	{
		this.gameData = gameData;
		resetCamera();
		level.init(gameData, stage, restart);
		menu.startLevel();
		menu.startCount(this);
	}

	public void startMatch( GameData gameData )
	{
		pendingOperations.add( new PendingOperation(PendingOperation.START_MATCH,gameData) );
	}

	private void resetCamera()
	{
		// reset camera to "zero" position
		camera.rotate(-Utils.getCameraCurrentXYAngle(camera));
	}

	@Override
	public void afterCount()
	{
		level.start();
	}

	@Override
	public void onTouchDown(int screenX, int screenY)
	{
		// level is null until init() runs, so taps during loading are ignored.
		if ( level != null )
		{
			if (level.getState() == Level.State.RUNNING)
			{
				level.player.jump(fromX);
			}

			if (level.getState() == Level.State.PAUSED)
			{
				level.resume();
				menu.onResume();
			}
		}
	}

	@Override
	public void onTouchUp(int btId)
	{
		// The 0.6-second gap debounces repeated button presses. Only accepted presses call
		// menu.onClick().
		if ( clickDelay > 0.6 )
		{
			clickDelay = 0;
			switch (btId)
			{
				case 1: menu.showLevelMenu(); break;
				case 2: actionResolver.showLeaderboards(); break;
				case 3: actionResolver.showAchievments(); break;
				case 4: Prefs.toggleSound(); break;
				case 5:
					menu.showBackMainMenu();
					if (level.getStage() != Level.Stage.DEMO)
					{
						startDemo();
					}
					break;
				case 6: actionResolver.showCurrentGames(); break;
				case 7: actionResolver.createNewGame(); break;
				case 8: startLevel(null, Level.Stage.LEVEL_1, false); break;
				case 9: startLevel(null, Level.Stage.LEVEL_2, false); break;
				case 10: startLevel(null, Level.Stage.LEVEL_RANDOM_1, false); break;
				case 11: startLevel(null, Level.Stage.LEVEL_RANDOM_2, false); break;
				case 12: actionResolver.goToBraleVikWebsite(); break;
				case 13: menu.hideMatchResults(); break;
				case 14: menu.backToLevelMenu(); break;
				case 15: menu.backToLevelMenu(); level.finish(); break;
				// Restarts the current stage with the restart flag set and no match data.
				case 16: startLevel(null, level.getStage(), true); break;
				case 17:
					Prefs.toggleMusic();
					// Toggles the setting first, then applies the new state to the background
					// music.
					if ( Prefs.isMutedMusic() ) level.musicBg.stop(); else level.musicBg.play();
					break;
				case 18: menu.startMusicGallery(); break;
				// Starts a purchase only if the ad-free option is not already bought.
				case 19: if ( !Prefs.isAdsFreePurchased() ) payment.purchase("noads"); break;
				case 20: Prefs.selectSong(1); menu.update(); break;
				case 21:
					if ( Prefs.isSong2Purchased() )
					{
						Prefs.selectSong(2);
						menu.update();
					}
					else
					{
						payment.purchase("song01");
					}
					break;
				case 22:
					if ( Prefs.isSong3Purchased() )
					{
						Prefs.selectSong(3);
						menu.update();
					}
					else
					{
						payment.purchase("song02");
					}
					break;
				case 23:
					Prefs.selectSong(0);
					menu.update();
					break;
				case 24: playPreview("letsmakeit"); break;
				case 25: playPreview("robotrace"); break;
				case 26: menu.backToLevelMenu(); break;
				case 27: payment.purchaseRestore(); break;
				case 28: actionResolver.login(); break;
				case 29: Prefs.toggleColorBlind(); break;
				default: break;
			}
			menu.onClick();
		}
	}

	public void playPreview(String s)
	{
		if ( previewPlaying ) return;
		previewPlaying = true;
		level.musicBg.stop();
		// Builds a path that matches a preloaded asset. For example, "robotrace" becomes
		// "music/previewrobotrace.m4a".
		preview = manager.get("music/preview" + s +".m4a", Music.class);
		preview.setOnCompletionListener(new Music.OnCompletionListener()
		{
			// Background music resumes only if music is not muted. The flag is cleared either way
			// so that another preview can play.
			@Override public void onCompletion(Music music) {
				if ( !Prefs.isMutedMusic() )
				{
					level.musicBg.play();
				}
				previewPlaying = false;
			}
		});
		preview.play();
	}

	@Override
	public void dispose()
	{
		// The manager releases the assets it loaded. The font was generated separately, so it is
		// disposed on its own below.
		manager.dispose();
		menu.dispose();
		batch.dispose();
		shapeRenderer.dispose();
		if ( font != null ) font.dispose();
		ShaderManager.getInstance().dispose();
		super.dispose();
	}

	@Override
	public void resize(int width, int height)
	{
		// Updates the menu viewport with its camera centred, and passes the new screen size in
		// pixels to the FOV shader.
		menu.getViewport().update(width, height, true);

		if ( ShaderManager.getInstance().isValid() )
		{
			ShaderManager.getInstance().getShaderProgram( ShaderManager.SHADER.FOV).begin();
			ShaderManager.getInstance().getShaderProgram( ShaderManager.SHADER.FOV).setUniformf("u_resolution", width, height);
			ShaderManager.getInstance().getShaderProgram( ShaderManager.SHADER.FOV).end();
		}
	}

	@Override
	public void pause()
	{
		super.pause();
		// level is null until loading finishes. Only a running level is paused, along with its
		// menu overlay.
		if ( level != null )
		{
			if (level.getState() == Level.State.RUNNING)
			{
				level.pause();
				menu.onPause();
			}
		}
	}

	/**
	 * Mirrors pause(): only a PAUSED level resumes, together with the menu.
	 */
	public void resumeGame()
	{
		if ( level != null )
		{
			if (level.getState() == Level.State.PAUSED)
			{
				level.resume();
				menu.onResume();
			}
		}
	}

	/**
	 * The menu checks below are separate ifs rather than an else-if chain, so a check that changes
	 * the menu state can let a later check match in the same call. The method always returns
	 * false.
	 */
	public boolean onBack()
	{
		switch(level.getState())
		{
			case DEMO:
			case END:
				if ( menu.isMainMenu() )
				{
					GameExitUtil.exitGame();
				}
				// Leaving the level list returns to the main menu, and a non-demo stage is
				// replaced by the demo.
				if ( menu.getState() == Menu.State.LEVELS )
				{
					menu.showBackMainMenu();
					if (level.getStage() != Level.Stage.DEMO)
					{
						startDemo();
					}
				}

				if ( menu.getState() == Menu.State.GAME )
				{
					menu.backToLevelMenu();
				}

				if ( menu.getState() == Menu.State.MUSIC_GALLERY )
				{
					menu.backToLevelMenu();
				}

				break;

			case RUNNING:
				pause();
				break;

			case PAUSED:
				resumeGame();
				break;

			default:
				break;
		}
		return false;
	}


}
