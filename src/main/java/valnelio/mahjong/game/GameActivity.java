package valnelio.mahjong.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import valnelio.mahjong.R;
import valnelio.mahjong.app.storage.SettingsManager;
import valnelio.mahjong.errors.InvalidLayoutException;
import valnelio.mahjong.errors.NotCreatedException;
import valnelio.mahjong.game.dimensions.SceneLayers;
import valnelio.mahjong.game.dimensions.TileDims;
import valnelio.mahjong.game.hud.DialogFactory;
import valnelio.mahjong.game.hud.GameFinishedDialog;
import valnelio.mahjong.game.hud.IngameDashboard;
import valnelio.mahjong.game.managers.BackgroundManager;
import valnelio.mahjong.game.managers.CameraManager;
import valnelio.mahjong.game.managers.EffectManager;
import valnelio.mahjong.game.managers.SoundEffectManager;
import valnelio.mahjong.game.textures.TB;
import valnelio.mahjong.game.tiles.TilePositioner;
import valnelio.mahjong.game.utils.ShapeCollector;
import valnelio.mahjong.logic.Director;
import valnelio.mahjong.logic.layouts.Layout;
import valnelio.mahjong.logic.layouts.LayoutManager;
import valnelio.mahjong.logic.playingfield.GamePlayingField;
import valnelio.mahjong.logic.stats.LayoutStats;
import valnelio.mahjong.logic.tiles.ATile;

import java.io.IOException;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The activity is the core class of the android application.
 * It will initialize all resources, set up the game and create
 * callbacks for important events of the system or the game
 * itself. Besides, this class will hold some important objects
 * like most of the managers and the Scene.
 * This class should be used by all classes that need to access
 * system resources or the Scene.
 *
 */
public class GameActivity extends BaseGameActivity
{
	/**
	 * Finds the grid position of a touched area by scanning the top tile of every column and row.
	 * This costs MAX_COLUMNS x MAX_ROWS checks per press.
	 */
	public static class TileTouchListener implements Scene.IOnAreaTouchListener
	{
		protected Director director;
		
		public TileTouchListener(Director director)
		{
			this.director = director;
		}
		
		@Override
		public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY)
		{
			// Only presses select. Moves and releases fall through and are not consumed.
			if (touchEvent.getAction() == TouchEvent.ACTION_DOWN)
			{
				for (int x = 0; x < GamePlayingField.MAX_COLUMNS; x++)
				{
					for (int y = 0; y < GamePlayingField.MAX_ROWS; y++)
					{
						// Only top tiles are compared, so a covered tile can never be selected.
						ATile tile = this.director.getPlayingField().getTopTile(x, y);
						
						if (tile != null && tile.getTouchArea().equals(pTouchArea))
						{
							this.director.selectTile(x, y);
							
							// Returning true stops traversal, so with front-to-back order only the
							// frontmost matching area handles the press.
							return true;
						}
					}
				}
			}
			
			return false;
		}
		
	}
	
	/** Reference to the instance of this object */
	private static GameActivity instance;
	
	/** Reference to the camera-manager */
	public CameraManager camMan;
	
	/** The camera that is used for the level */
	public Camera camera;
	
	/** The Layout which has been created or load from file. Will be provided for other classes. @see {@link Layout} */ 
	public Layout currentLayout;
	
	/** The manager to handle all layouts. @see {@link LayoutManager} */
	public LayoutManager layoutManager;
	
	/** The object controlling the state and the flow of the game. */
	public Director director;
		
	/** The manager that controls the tile-positions. @see {@link TilePositioner} */
	public TilePositioner tilePositioner;
		
	/** The Texture Bank manages all textures that are used for the level. @see {@link TB} */
	public TB textureBank;
	
	/** The Dashboard of the level. @see {@link IngameDashboard} */
	public IngameDashboard dashboard;
	
	/** Reference to the manager for background music and sounds. @see {@link SoundEffectManager} */
	public SoundEffectManager sounds;
	
	public EffectManager effects;
	
	/** the manager that takes care of the background */
	public BackgroundManager backgroundManager;
	
	/**
	 * Holds the current and updated {@link GamePlayingField} and provides access to getting its data and
	 * changing the playingfield.
	 * <b>Use this object over {@link Director#getPlayingField()} because the reference might change at runtime!</b> 
	 */
	public GamePlayingField playingField;
	
	/**
	 * Created lazily on first use and reused afterwards. A dialog already showing is dismissed
	 * before it is shown again.
	 */
	public AlertDialog quitDialog;
	public AlertDialog newGameDialog;
	public AlertDialog shuffleDialog;
	
	@Override
	public Engine onLoadEngine()
	{
		GameActivity.instance = this;
		
		this.camMan = new CameraManager();
		this.camMan.createNewCamera(this);
		this.camera = this.camMan.getCamera();
		
		final EngineOptions options = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera);
		options.getTouchOptions().setRunOnUpdateThread(true);
		options.getRenderOptions().disableExtensionVertexBufferObjects();
		
		return new Engine(options);
	}
	
	@Override
	public void onLoadResources()
	{
		// Clears shapes collected by an earlier run before a fresh texture bank is built.
		// onUnloadResources does the same on teardown.
		ShapeCollector.getInstance().destroyShapes();
		TB.setInstance(new TB(this, this.getEngine()));
		TB.getInstance().loadTextures();
		
		try
		{
			// Reuses an existing sound manager across activity restarts. One is created only when
			// get() reports none exists.
			this.sounds = SoundEffectManager.get();
		}
		catch(NotCreatedException e)
		{
			//if there are no sounds available
			//create them
			this.sounds = SoundEffectManager.create(this);
		}
	}
	
	@Override
	public void onUnloadResources()
	{
		super.onUnloadResources();
		
		ShapeCollector.getInstance().destroyShapes();
		BufferObjectManager.getActiveInstance().clear();
		
		TB.destroy();
		
		mEngine.unregisterUpdateHandler(director);
		
		this.dashboard = null;
		this.backgroundManager = null;
		this.layoutManager = null;
		// After unload, get() and getScene() no longer reach this activity.
		GameActivity.instance = null;
	}
	
	@Override
	public Scene onLoadScene()
	{
		final Scene scene = new Scene(SceneLayers.getNumberOfLayers());
		// Front-to-back traversal lets the topmost tile receive a touch first.
		scene.setOnAreaTouchTraversalFrontToBack();
		
		this.effects = new EffectManager();
		this.backgroundManager = new BackgroundManager();
		
		this.backgroundManager.setGameBackground(scene, 0);
		
		/** create dashboard (as HUD) and set it as hud of the camera */
		this.dashboard = new IngameDashboard();
		this.mEngine.getCamera().setHUD(this.dashboard);
		
		return scene;
	}

	@Override
	public void onLoadComplete()
	{
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		// Create a new LayoutManager
		try
		{
			this.layoutManager = new LayoutManager(this);
		}
		catch (IOException e)
		{
			Log.e("Tablet Mahjong", "Couldn't create Layout Manager!", e);
		}

		// Get the layout that should be played
		if (Director.autosaveExists(this))
		{
			// deserialize old autosaved game data
			this.director = Director.load();
			// The autosave is deleted right after loading, so the same save is not resumed twice.
			// onPauseGame writes a new one.
			Director.deleteAutosave(this);
		}
		
		// A null director here means no autosave or a failed load, and then a new game starts from
		// the layout in the settings.
		if (this.director != null)
		{
			this.playingField = this.director.getPlayingField();
			this.currentLayout = this.playingField.getLayout();
		}
		else
		{
			try
			{
				this.currentLayout = this.layoutManager.loadLayout(SettingsManager.getLayoutID(this));
				
				this.playingField = new GamePlayingField(this.currentLayout);
			}
			catch (InvalidLayoutException e)
			{
				Log.e("Tablet Mahjong", "Invalid layout!");
			}
			
			this.director = new Director();
			this.director.startGame(this.playingField);
		}
		
		this.getScene().setOnAreaTouchListener(new TileTouchListener(director));
		
		// Apply correct Dimensions to the Tiles
		this.tilePositioner = new TilePositioner();
		// Must run after playingField is set, since the tile dimensions are derived from it.
		TileDims.calculateAndSetTileDims(this.playingField, this.tilePositioner);
		
		this.mEngine.registerUpdateHandler(this.dashboard.timeUpdater);
		this.mEngine.registerUpdateHandler(this.director);
		
		// While PLAYING, the menu opens as soon as loading finishes.
		if (this.director.getState() == Director.PLAYING)
		{
			this.dashboard.showMenu();
		}
		
		this.effects.tilesReadyAnimation();
	}
	
	public AdView adView;
	public ImageView myAdView;
	
	@Override
	protected void onSetContentView()
	{
		FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.FILL_PARENT,
			FrameLayout.LayoutParams.FILL_PARENT);
		
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        adView.refreshDrawableState();
        adView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, 
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER | Gravity.BOTTOM);
        
        // Converts 50 dp to pixels and uses half as the top margin. At density 1.5 that is 75 px,
        // so the margin is 37 px.
        final int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        adViewLayoutParams.topMargin = px / 2;
        
        AdRequest adRequest = new AdRequest();
        
        adView.loadAd(adRequest);
        adView.setAdListener(myAdListener);
        
        // Fallback banner at the same position as the ad. It stays invisible until an ad request
        // fails.
        myAdView = new ImageView(this);
        myAdView.setId(123456);
        myAdView.setImageResource(R.drawable.invader_banner);
        myAdView.setVisibility(View.INVISIBLE);
        myAdView.setOnClickListener(onInvaderAdClick);
		
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(this.mEngine);
		
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		
		// The render surface is added first, so the banner views added after it draw on top.
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
        
        frameLayout.addView(adView, adViewLayoutParams);
        frameLayout.addView(myAdView, adViewLayoutParams);
		
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}
	
	public AdListener myAdListener = new AdListener()
    {
            @Override
            public void onReceiveAd(Ad ad) {
                    myAdView.setVisibility(View.INVISIBLE);
                    adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPresentScreen(Ad arg0) {
            }
            @Override
            public void onLeaveApplication(Ad arg0) {
            }
            @Override
            public void onFailedToReceiveAd(Ad arg0,
                            com.google.ads.AdRequest.ErrorCode arg1) {
                    // Retries after 100 s on the engine timer. The request is posted to the UI
                    // thread because the timer fires on the update thread and views must be
                    // changed on the UI thread.
                    TimerHandler th = new TimerHandler(100f, new ITimerCallback()
                            {
                                    @Override
                                    public void onTimePassed(TimerHandler pTimerHandler)
                                    {
                                            // Spent once it fires; the next failure registers a new one.
                                            GameActivity.this.getEngine().unregisterUpdateHandler(pTimerHandler);
                                            GameActivity.this.runOnUiThread(new Runnable()
                                            {
                                                    @Override
                                                    public void run()
                                                    {
                                                            adView.loadAd(new AdRequest());
                                                    }
                                            });
                                    }
                            });
                    GameActivity.this.getEngine().registerUpdateHandler(th);
                    // While no ad is available, the fallback banner takes its place.
                    adView.setVisibility(View.INVISIBLE);
                    myAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onDismissScreen(Ad arg0) {
            }
    };
    
    public View.OnClickListener onInvaderAdClick = new View.OnClickListener()
    {
		@Override
		public void onClick(View v)
		{
			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.invaders"));
			GameActivity.this.startActivity(myIntent);
		}
    	
    };
	
    /**
     * Records the score under the layout key "turtle" and shows the result dialog on the UI
     * thread. Dismissing the dialog reopens the menu on the update thread, where the dashboard is
     * changed.
     */
    public void onGameFinished()
	{
		
		LayoutStats ls = LayoutStats.get(this);
		ls.addScore("turtle", SettingsManager.getPlayerName(this), this.director.getStats());
		
		this.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				GameFinishedDialog gfd = new GameFinishedDialog(GameActivity.this, GameActivity.this.director.getStats());
				gfd.setOnDismissListener(new DialogInterface.OnDismissListener()
				{
					
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						GameActivity.this.runOnUpdateThread(new Runnable()
						{
							
							@Override
							public void run()
							{
								GameActivity.this.dashboard.showMenu();
							}
						});
					}
				});
				
				gfd.show();
			}
		});
	}
	
    public void onNewGame()
	{
		// A FINISHED game is followed by a new one without confirmation. Otherwise the player is
		// asked first.
		if (this.director.getState() == Director.FINISHED)
		{
			this.newGame();
		}
		else
		{
			this.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (GameActivity.this.newGameDialog != null && GameActivity.this.newGameDialog.isShowing())
					{
						GameActivity.this.newGameDialog.dismiss();
					}
					
					if (GameActivity.this.newGameDialog == null)
					{
						GameActivity.this.newGameDialog = DialogFactory.createNewGameDialog();
					}
					
					GameActivity.this.newGameDialog.show();
				}
			});
		}
	}
    
	public void newGame()
	{
		if (this.dashboard.isMenuShown())
		{
			this.dashboard.hideMenu();
		}
		
		try
		{
			// Rebuilds the field from the same layout. If that throws, the previous field object
			// is passed to startGame again.
			this.playingField = new GamePlayingField(this.playingField.getLayout());
		}
		catch (InvalidLayoutException e)
		{
			Log.e("Tablet Mahjong", "Invalid Layout!", e);
		}
		
		this.director.startGame(this.playingField);
		this.effects.redrawTiles();
	}
	
	/**
	 * Returns false only when FINISHED. It shuffles directly in WAITING_FOR_START or while shuffles
	 * remain, and otherwise shows the shuffle dialog instead.
	 */
	public boolean onShuffle()
	{
		boolean consume = true;
		
		if (this.director.getState() == Director.FINISHED)
		{
			consume = false;
		}
		else if (this.director.getState() != Director.WAITING_FOR_START && this.director.getStats().getShuffles() <= 0)
		{
			this.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (GameActivity.this.shuffleDialog != null && GameActivity.this.shuffleDialog.isShowing())
					{
						GameActivity.this.shuffleDialog.dismiss();
					}
					
					if (GameActivity.this.shuffleDialog == null)
					{
						GameActivity.this.shuffleDialog = DialogFactory.createShuffleDialog();
					}
					
					GameActivity.this.shuffleDialog.show();
				}
			});
		}
		else
		{
			this.shuffle();
		}
		
		return consume;
	}
	
	/**
	 * Shuffles the tiles that are on the playing field.
	 */
	public void shuffle()
	{
		//close the menu if it is shown
		this.dashboard.hideMenu();
		
		//shuffle!
		this.director.shuffle();
	}
	
	/**
	 * Gets called when the player pauses the game. (By putting it in the background, etc.)
	 * We should save the current game data in a file so we don't lose it before the app is closed.
	 * The data will be deserialized from the files if the app is opened upcoming time.  
	 */
	@Override
	public void onPauseGame()
	{
		super.onPauseGame();

		// Pausing before saving makes the autosave hold a paused game. A finishing activity saves
		// nothing, so a game left through quitGame is not resumed.
		this.director.pause();
		
		/** save the game unless the activity is finishing */
		if (!this.isFinishing())
		{
			//save the game data
			Director.save(this.director);
		}
	}
	
	@Override
	public void onResumeGame()
	{
		super.onResumeGame();
		
		// While the menu is open the game stays paused after resume.
		if (!this.dashboard.isMenuShown())
		{
			this.director.resume();
		}
		
		this.dashboard.onGameEvent();
	}
	
	public void onQuitGame()
	{
		if (this.director.getState() == Director.FINISHED)
		{
			this.quitGame();
		}
		else
		{
			this.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (GameActivity.this.quitDialog != null && GameActivity.this.quitDialog.isShowing())
					{
						GameActivity.this.quitDialog.dismiss();
					}
					
					if (GameActivity.this.quitDialog == null)
					{
						GameActivity.this.quitDialog = DialogFactory.createQuitDialog();
					}
					
					GameActivity.this.quitDialog.show();
				}
			});
		}
	}
	
	public void quitGame()
	{
		// Removes the autosave before finishing, and onPauseGame skips saving while finishing, so
		// the next start begins a new game.
		if (Director.autosaveExists(this))
		{
			Director.deleteAutosave(this);
		}
		
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean consume = true;
		// Back closes the open menu on the update thread, or asks to quit. It is always reported
		// as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (this.dashboard.isMenuShown())
			{
				this.runOnUpdateThread(new Runnable()
				{

					@Override
					public void run()
					{
						GameActivity.this.dashboard.hideMenu();
					}
					
				});
			}
			else
			{
				this.onQuitGame();
			}
		}
		else
		{
			consume = super.onKeyDown(keyCode, event);
		}
		
		return consume;
	}
	
	/**
	 * Returns the instance of this Activity
	 * @return GameInstance
	 */
	public static GameActivity get()
	{
		// Null before onLoadEngine and after onUnloadResources.
		return GameActivity.instance;
	}
	
	/**
	 * Use this method to get the current Scene from any class
	 * @return The current scene
	 */
	public static Scene getScene()
	{
		// Throws NullPointerException while no instance is set.
		return GameActivity.get().mEngine.getScene();
	}
}
