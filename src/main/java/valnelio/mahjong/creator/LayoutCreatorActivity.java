/*
 * Turns drag gestures into a stacked tile layout on a fixed grid. A press picks a grid cell
 * through calculateFieldPosition and shows a range-finder sprite. Dragging up by whole steps of a
 * fifth of a face height adds tiles up to that level, filling lower levels first, while dragging
 * down removes tiles from the top down. Each tile is kept both as a sprite on a per-level scene
 * layer and in a BasicPlayingField at doubled cell coordinates. Tile sizes, the field and the
 * range sprite are only created in onLoadComplete, and the touch handler reads all three.
 */
package valnelio.mahjong.creator;

import android.graphics.Point;
import android.util.Log;

import valnelio.mahjong.game.dimensions.SceneLayers;
import valnelio.mahjong.game.managers.CameraManager;
import valnelio.mahjong.logic.playingfield.BasicPlayingField;
import valnelio.mahjong.logic.tiles.ATile;
import valnelio.mahjong.logic.tiles.EmptyTile;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class LayoutCreatorActivity extends BaseGameActivity
{
	// ===========================================================
	// Constants
	// ===========================================================
	
	/** Stores the number of rows in the playing field */
	public static int rowCount = 16;
	
	/** Stores the number of columns in the playing field */
	public static int columnCount = 30;
	
	
	/**
	 * Number of drag steps per face height; also added to a negative drag level to pick the level
	 * a downward drag removes.
	 */
	public final int tileStepCoef = 5;

	// ===========================================================
	// Fields
	// ===========================================================
	
	/** Reference to the instance of this object */
	private static LayoutCreatorActivity instance;

	public CameraManager camMan;
	public Camera camera;
	
	/**
	 * Records which set of grid lines the HUD shows, switched on touch release.
	 */
	private boolean isAltGridMode = false;
	
	/** The HUD of the level 
	 * @see {@link CreatorHUD}
	 */
	public CreatorHUD hud;
	
	public BasicPlayingField playingField;
	
	// Textures and Texture Regions
	public Texture tUI;
	public Texture tTiles;
	
	public TextureRegion trRangeFinder;
	public TextureRegion trTileBase;
	public TextureRegion trTileGraphic;
	
	/**
	 * Shown only between press and release.
	 */
	private Sprite range;

	/**
	 * Grid cell of the current press, set on ACTION_DOWN and reused by every following move event.
	 */
	private Point origin;
	/**
	 * Press coordinates, reset to zero on release.
	 */
	private float startX;
	private float startY;
	
	private Scene.IOnSceneTouchListener onTouch = new Scene.IOnSceneTouchListener()
	{
		
		@Override
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent ev)
		{
			switch (ev.getAction())
			{
			case TouchEvent.ACTION_DOWN:
				startX = ev.getX();
				startY = ev.getY();
				origin = calculateFieldPosition(ev);
				
				// Places the range finder so 92% of its width lies left of the finger, centred
				// vertically on it.
				range.setPosition(startX - (range.getWidth() * 0.92f), startY - (range.getHeight() / 2));
				range.setVisible(true);
				
				break;
			case TouchEvent.ACTION_MOVE:
				// A press outside the grid's columnCount/2 x rowCount/2 cells builds and removes
				// nothing.
				if (origin.x < 0 || origin.x >= columnCount / 2 || origin.y < 0 || origin.y >= rowCount / 2) break;
				// Positive when the finger moves up, since screen y grows downward.
				float yTraveledDistance = (startY - ev.getY());
				float stepSize = (CreatorTileDims.FaceHeight / tileStepCoef);
				
				// The cast truncates toward zero, so any drag shorter than one step, up or down,
				// gives level 0. Example: a FaceHeight of 50 gives steps of 10, and a 25-pixel
				// upward drag gives level 2.
				int zIndex = (int)(yTraveledDistance / stepSize);
				
				if (zIndex >= 0 && zIndex < BasicPlayingField.MAX_TILE_LEVELS)
				{
					createNewTile(origin, zIndex);
				}
				else if (zIndex < 0 && zIndex >= -BasicPlayingField.MAX_TILE_LEVELS)
				{
					// A downward drag of one step gives -1, so level 4 is removed; two steps
					// remove level 3.
					removeTile(origin, zIndex + tileStepCoef);
				}
				
				break;
			case TouchEvent.ACTION_UP:
				startX = 0.0f;
				startY = 0.0f;
				
				range.setVisible(false);
				
				// A release with x beyond 1050 switches the HUD grid lines: above y 400 to the
				// offset lines, otherwise to the normal ones.
				if (ev.getX() > 1050)
				{
					if (ev.getY() < 400)
					{
						isAltGridMode = true;
						hud.setNormalLinesVisible(false);
						hud.setOffsetLinesVisible(true);
					}
					else
					{
						isAltGridMode = false;
						hud.setNormalLinesVisible(true);
						hud.setOffsetLinesVisible(false);
					}
				}
				
				break;
			}
			
			// The event is never consumed.
			return false;
		}
	};
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================

	/**
	 * Returns the instance of this Activity
	 * @return GameInstance
	 */
	public static LayoutCreatorActivity get()
	{
		// Null until onLoadEngine has run.
		return LayoutCreatorActivity.instance;
	}
	
	/**
	 * Use this method to get the current Scene from any class
	 * @return The current scene
	 */
	public static Scene getScene()
	{
		return LayoutCreatorActivity.get().mEngine.getScene();
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine()
	{
		// Set first so get() and getScene() work for code that runs during loading.
		LayoutCreatorActivity.instance = this;
		
		this.camMan = new CameraManager();
		this.camMan.createNewCamera(this);
		this.camera = this.camMan.getCamera();
		
		final EngineOptions options = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera);
		// Touch callbacks run on the engine's update thread, so the listener can attach and detach
		// sprites directly.
		options.getTouchOptions().setRunOnUpdateThread(true);
		
		return new Engine(options);
	}
	
	/**
	 * Loads all textures that are required to draw the whole level.
	 */
	@Override
	public void onLoadResources()
	{
		// Load all UI-Textures
		TextureRegionFactory.setAssetBasePath("gfx/ui/");
		this.tUI = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.trRangeFinder = TextureRegionFactory.createFromAsset(this.tUI, this, "range_finder.png", 0, 0);
		
		// Load all Tile-Textures
		TextureRegionFactory.setAssetBasePath("gfx/tiles/");
		this.tTiles = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.trTileBase = TextureRegionFactory.createFromAsset(this.tTiles, this, "tile_base.png", 0, 0);
		// Both tile regions share one texture at different x offsets; the asset base path must be
		// set before each group of createFromAsset calls.
		this.trTileGraphic = TextureRegionFactory.createFromAsset(this.tTiles, this, "tile_ball_6.png", 150, 0);
		
		// Load the textures into VRAM
		this.getEngine().getTextureManager().loadTextures(this.tTiles, this.tUI);
	}
	
	@Override
	public Scene onLoadScene()
	{
		final Scene scene = new Scene(SceneLayers.getNumberOfLayers());
		scene.setOnSceneTouchListener(this.onTouch);
		
		return scene;
	}
	
	/**
	 * Tile dimensions are computed first because the range sprite size below and every later tile
	 * position read them.
	 */
	@Override
	public void onLoadComplete()
	{
		// calculate suiting Tile-Dimensions
		CreatorTileDims.calculateAndSetTileDims(rowCount, columnCount, camera.getWidth(), camera.getHeight());
		
		// Add the HUD
		this.hud = new CreatorHUD();
		
		this.playingField = new BasicPlayingField();
		
		// Ten steps, which is two face heights.
		float heightRange = ((CreatorTileDims.FaceHeight / tileStepCoef) * 10);
		float widthRange = CreatorTileDims.getProportionateWidth(this.trRangeFinder, heightRange);
		
		this.range = new Sprite(0, 0, widthRange, heightRange, this.trRangeFinder);
		this.range.setVisible(false);
		// Attached to the scene's last layer, which the engine draws after the others.
		LayoutCreatorActivity.getScene().getChild(LayoutCreatorActivity.getScene().getChildCount() - 1).attachChild(range);
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	private void removeTile(Point p, int zIndex)
	{
		// Before level zIndex goes, each higher level is removed from the top down, as long as a
		// tile sits at zIndex; lookups use the origin field, which callers pass as p.
		for (int i = BasicPlayingField.MAX_TILE_LEVELS -1; i > zIndex; i--)
		{
			if (this.playingField.getTile((origin.x * 2), (origin.y * 2), zIndex) != null)
			{
				removeTile(p, i);
			}
		}
		
		ATile t = this.playingField.getTile((origin.x * 2), (origin.y * 2), zIndex);
		if (t != null)
		{
			// The sprite is detached from its layer as well as the tile dropped from the field, so
			// screen and model stay in step.
			t.getSprite().detachSelf();

			this.playingField.removeTile(t);
		}
	}
	
	private void createNewTile(Point p, int zIndex)
	{
		// Each empty level below zIndex is filled first, so no tile is placed above a gap.
		for (int i = 0; i < zIndex; i++)
		{
			if (this.playingField.getTile((origin.x * 2), (origin.y * 2), i) == null)
			{
				createNewTile(p, i);
			}
		}
		
		// Grid pitch is the face size plus its spacing. It must match calculateFieldPosition, or
		// touches map to the wrong cell.
		int tWidth = (int) CreatorTileDims.CompleteFaceWidth;
		int tHeight = (int) CreatorTileDims.CompleteFaceHeight;
		
		if (this.playingField.getTile((origin.x * 2), (origin.y * 2), zIndex) == null)
		{
			EmptyTile et = new EmptyTile();
			
			// calculate x/y
			int x = (p.x * tWidth) - (CreatorTileDims.NonFaceActualRight * zIndex) + CreatorTileDims.PaddingLeft;
			int y = (p.y * tHeight) - (CreatorTileDims.NonFaceActualBottom * zIndex) + CreatorTileDims.PaddingTop;
			
			Sprite sprite = new Sprite(x, y, CreatorTileDims.Width, CreatorTileDims.Height, this.trTileBase);
			CreatorSceneLayers.getSceneTileLayer(zIndex).attachChild(sprite);

			et.setSprite(sprite);

			// The field uses doubled coordinates, so cell 3 is stored at column 6.
			this.playingField.addTile(et, (p.x * 2), (p.y * 2), zIndex);
		}
	}
	
	private Point calculateFieldPosition(TouchEvent ev)
	{
		Point p = new Point();
		
		float x = ev.getX();
		float y = ev.getY();
		
		int tWidth = (int) CreatorTileDims.CompleteFaceWidth;
		int tHeight = (int) CreatorTileDims.CompleteFaceHeight;
		
		// Truncating to int maps every point inside a grid cell to that cell's index
		p.x = (int)((x - CreatorTileDims.PaddingLeft) / tWidth);
		p.y = (int)((y - CreatorTileDims.PaddingTop) / tHeight);

		Log.d("x/y", "" + p.x + " " + p.y);
		
		return p;
	}
}
