/*
 * Loads the game's images and fonts into AndEngine textures once, then hands them out by key.
 * loadTextures runs five loaders in a fixed order. Each loader first points TextureRegionFactory's
 * shared asset base path at its folder, then cuts regions out of a Texture atlas at fixed pixel
 * offsets. Afterwards loadTextures uploads all seven textures and both fonts to the engine and
 * copies the regions held in fields into the string map. The static getters reach the data through
 * the instance registered with setInstance, so that call must happen before any lookup.
 */
package valnelio.mahjong.game.textures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.Toast;

import valnelio.mahjong.app.storage.SettingsManager;
import valnelio.mahjong.game.GameActivity;
import valnelio.mahjong.game.utils.ImageResizer;

import java.util.HashMap;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TB {

    /**
     * Folders relative to the assets root, handed to loadFromDirectory before each group of
     * createFromAsset calls.
     */
    private final String Dir_UI = "gfx/ui/";
    private final String Dir_Tiles = "gfx/tiles/";
    private final String Dir_Backgrounds = "gfx/backgrounds/";
    private final String Dir_Others = "gfx/other/";

    /**
     * Keyed by the string names in TN; filled partly during loading and partly by
     * placeTextureRegionsToHash.
     */
    private HashMap<String, TextureRegion> textureRegions;
    /**
     * Keyed by TN's integer IDs: tile faces 0 to 41 and the spark particle at 42.
     */
    private HashMap<Integer, TextureRegion> intTextureRegions;
    private HashMap<String, TiledTextureRegion> tiledTextureRegions;
    private HashMap<String, Font> fontMap;

    private Context context;
    private Engine engine;

    /**
     * Created in loadFonts and loaded through the engine's font manager; callers read them
     * directly as statics rather than through fontMap.
     */
    public static Font defaultFont;
    public static Font ingameMenuFont;
    /**
     * Static handle behind getTR, getTTR and getFont; it is null until setInstance is called and
     * again after destroy.
     */
    private static TB instance;

    /**
     * Atlas textures, each holding several regions at set offsets; their sizes are powers of two
     * (128, 256, 512, 1024).
     */
    private Texture tHUD;
    private Texture tTileGraphics;
    private Texture tBaseTiles;
    private Texture tBackground;
    private Texture tDefaultFont;
    private Texture tIngameMenuFont;
    private Texture tOthers;

    /**
     * Regions kept in fields until placeTextureRegionsToHash files them under their TN names.
     */
    private TextureRegion trTileBase;
    private TextureRegion trLeftTileShadow;
    private TextureRegion trBackground;
    private TextureRegion trIngameButton;
    private TextureRegion trIngameBottomBar;
    private TextureRegion trIngameMenuButton;
    private TextureRegion trIngameUndoButton;
    private TextureRegion trIngameHintButton;
    private TextureRegion trGradient;
    private TextureRegion trPausedBanner;
    private TextureRegion trNoMovesLeftBanner;
    private TextureRegion trSmokeParticle;
    private TextureRegion trFireworkParticle;

    /**
     * Only creates the empty maps and stores the context and engine; nothing is read from assets
     * until loadTextures.
     */
    public TB(Context context, Engine engine) {
        textureRegions = new HashMap<String, TextureRegion>();
        intTextureRegions = new HashMap<Integer, TextureRegion>();
        tiledTextureRegions = new HashMap<String, TiledTextureRegion>();
        fontMap = new HashMap<String, Font>();

        this.context = context;
        this.engine = engine;
    }

    public static void setInstance(TB textureBase) {
        TB.instance = textureBase;
    }

    public static TB getInstance() {
        return TB.instance;
    }

    /**
     * Once cleared, every static getter throws NullPointerException, because getInstance returns
     * null.
     */
    public static void destroy() {
        TB.instance = null;
    }

    /**
     * Returns the map itself rather than a copy, so anything a caller puts here is visible to the
     * static lookups.
     */
    public HashMap<String, TextureRegion> getTextureRegions() {
        return textureRegions;
    }

    public HashMap<Integer, TextureRegion> getIntTextureRegions() {
        return intTextureRegions;
    }

    public HashMap<String, TiledTextureRegion> getTiledTextureRegions() {
            return tiledTextureRegions;
    }

    public HashMap<String, Font> getFontMap() {
        return fontMap;
    }

    /**
     * Each loader creates the Texture fields that the upload below needs. Before the loaders run
     * those fields are null, so the loaders must come first.
     */
    public void loadTextures() {
        loadTiles();
        loadBackground();
        loadHUD();
        loadFonts();
        loadOthers();
        
        // All seven atlases go to the texture manager in one call, and the two fonts go separately
        // to the font manager.
        engine.getTextureManager().loadTextures(this.tTileGraphics,
            this.tBaseTiles, this.tHUD, this.tDefaultFont, this.tIngameMenuFont,
            this.tBackground, this.tOthers);
            engine.getFontManager().loadFonts(defaultFont, ingameMenuFont);

        // Runs after the upload and reads the region fields that the loaders set.
        placeTextureRegionsToHash();
        // Both references are cleared here, so the loaders cannot run again on this instance; call
        // loadTextures only once per TB.
        engine = null;
        context = null;
    }

    /**
     * Tile regions go into two atlases: a 512 by 512 one for the tile body and its shadows, and a
     * 1024 by 1024 one for the face images.
     */
    private void loadTiles() {
        loadFromDirectory(Dir_Tiles);
        // Base tile textures
        tBaseTiles = new Texture(512, 512, TextureOptions.BILINEAR);
        this.trTileBase = TextureRegionFactory.createFromAsset(tBaseTiles,
                context, "tile_base.png", 0, 0);
        this.trLeftTileShadow = TextureRegionFactory.createFromAsset(tBaseTiles,
                context, "shadow_left_side.png", 210, 0);
        // The top shadow goes straight into the string map instead of through a field and
        // placeTextureRegionsToHash.
        this.textureRegions.put(TN.ShadowTop, TextureRegionFactory.createFromAsset(tBaseTiles,
                context, "shadow_top.png", 300, 0));

        // Tile graphics textures
        tTileGraphics = new Texture(1024, 1024,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Faces sit on a grid with 90 pixel column steps and 120 pixel row steps. Row 0 starts at
        // x 180 and later rows start at x 0. For example, TILE_CHARACTER_1 sits at (900, 120), so
        // TILE_CHARACTER_2 wraps to the next row at (0, 240).
        this.intTextureRegions.put(TN.TILE_BALL_1,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_ball_1.png", 180, 0));
        this.intTextureRegions.put(TN.TILE_BALL_2,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_ball_2.png", 270, 0));
        this.intTextureRegions.put(TN.TILE_BALL_3,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_ball_3.png", 360, 0));
        this.intTextureRegions.put(TN.TILE_BALL_4,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_ball_4.png", 450, 0));
        this.intTextureRegions.put(TN.TILE_BALL_5,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_ball_5.png", 540, 0));
        this.intTextureRegions.put(TN.TILE_BALL_6,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_ball_6.png", 630, 0));
        this.intTextureRegions.put(TN.TILE_BALL_7,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_ball_7.png", 720, 0));
        this.intTextureRegions.put(TN.TILE_BALL_8,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_ball_8.png", 810, 0));
        this.intTextureRegions.put(TN.TILE_BALL_9,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_ball_9.png", 900, 0));
        this.intTextureRegions.put(TN.TILE_BAMBOO_1,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_bamboo_1.png", 0, 120));
        this.intTextureRegions.put(TN.TILE_BAMBOO_2,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_bamboo_2.png", 90, 120));
        this.intTextureRegions.put(TN.TILE_BAMBOO_3,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_bamboo_3.png", 180, 120));
        this.intTextureRegions.put(TN.TILE_BAMBOO_4,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_bamboo_4.png", 270, 120));
        this.intTextureRegions.put(TN.TILE_BAMBOO_5,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_bamboo_5.png", 360, 120));
        this.intTextureRegions.put(TN.TILE_BAMBOO_6,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_bamboo_6.png", 450, 120));
        this.intTextureRegions.put(TN.TILE_BAMBOO_7,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_bamboo_7.png", 540, 120));
        this.intTextureRegions.put(TN.TILE_BAMBOO_8,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_bamboo_8.png", 630, 120));
        this.intTextureRegions.put(TN.TILE_BAMBOO_9,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_bamboo_9.png", 720, 120));
        this.intTextureRegions.put(TN.TILE_CHARACTER_1,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_character_1.png", 900, 120));
        this.intTextureRegions.put(TN.TILE_CHARACTER_2,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_character_2.png", 0, 240));
        this.intTextureRegions.put(TN.TILE_CHARACTER_3,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_character_3.png", 90, 240));
        this.intTextureRegions.put(TN.TILE_CHARACTER_4,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_character_4.png", 180, 240));
        this.intTextureRegions.put(TN.TILE_CHARACTER_5,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_character_5.png", 270, 240));
        this.intTextureRegions.put(TN.TILE_CHARACTER_6,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_character_6.png", 360, 240));
        this.intTextureRegions.put(TN.TILE_CHARACTER_7,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_character_7.png", 450, 240));
        this.intTextureRegions.put(TN.TILE_CHARACTER_8,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_character_8.png", 540, 240));
        this.intTextureRegions.put(TN.TILE_CHARACTER_9,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_character_9.png", 630, 240));
        this.intTextureRegions.put(TN.TILE_SEASON_1,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_season_1.png", 720, 240));
        this.intTextureRegions.put(TN.TILE_SEASON_2,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_season_2.png", 810, 240));
        this.intTextureRegions.put(TN.TILE_SEASON_3,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_season_3.png", 900, 240));
        this.intTextureRegions.put(TN.TILE_SEASON_4,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_season_4.png", 0, 360));
        this.intTextureRegions.put(TN.TILE_FLOWER_1,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_flower_1.png", 90, 360));
        this.intTextureRegions.put(TN.TILE_FLOWER_2,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_flower_2.png", 180, 360));
        this.intTextureRegions.put(TN.TILE_FLOWER_3,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_flower_3.png", 270, 360));
        this.intTextureRegions.put(TN.TILE_FLOWER_4,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_flower_4.png", 360, 360));
        this.intTextureRegions.put(TN.TILE_WIND_1,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_wind_1.png", 450, 360));
        this.intTextureRegions.put(TN.TILE_WIND_2,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_wind_2.png", 540, 360));
        this.intTextureRegions.put(TN.TILE_WIND_3,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_wind_3.png", 630, 360));
        this.intTextureRegions.put(TN.TILE_WIND_4,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_wind_4.png", 720, 360));
        this.intTextureRegions.put(TN.TILE_DRAGON_1,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_dragon_1.png", 810, 360));
        this.intTextureRegions.put(TN.TILE_DRAGON_2,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_dragon_2.png", 900, 360));
        this.intTextureRegions.put(TN.TILE_DRAGON_3,
                TextureRegionFactory.createFromAsset(tTileGraphics, context,
                "tile_dragon_3.png", 0, 480));
    }

    /**
     * Picks either the packaged background named in settings or a user image. Any failure on the
     * user-image path falls back to the packaged one and shows a toast.
     */
    private void loadBackground() {
        loadFromDirectory(Dir_Backgrounds);
        // Cleared first so that each branch below assigns a fresh texture.
        this.tBackground = null;
        boolean custom = SettingsManager.isCustomBackground(GameActivity.get());
        if(!custom) {
            tBackground = new Texture(1024, 1024,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            String textureName = SettingsManager.getBackgroundName(GameActivity.get());
            // The asset is found as the configured name plus ".png" under gfx/backgrounds/,
            // because the base path was set just above.
            trBackground = TextureRegionFactory.createFromAsset(tBackground,
                context, textureName+".png", 0, 0);
        }
        else {
            try {
                tBackground = new Texture(1024, 1024,
                    TextureOptions.BILINEAR);
                String path = SettingsManager.getCustomBackgroundPath(GameActivity.get());
                // A 900 by 550 image fits inside the 1024 by 1024 texture when placed at the
                // origin.
                Bitmap bitmap = ImageResizer.resizeBitmap(path, 900, 550);
                if(bitmap != null) {
                    BitmapTextureSource source = new BitmapTextureSource(bitmap);
                    trBackground = TextureRegionFactory.createFromSource(
                        tBackground, source, 0, 0);
                }
                else {
                    // A null bitmap is turned into an exception so that it takes the same fallback
                    // as any other error in this block.
                    throw new Exception("Bitmap source was null.");

                }
            }
            catch(Exception e) {
                e.printStackTrace();
                // A new texture replaces the one made in the try block, so the fallback never
                // reuses the texture from the failed attempt.
                tBackground = new Texture(1024, 1024,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                String textureName = SettingsManager.getBackgroundName(GameActivity.get());
                trBackground = TextureRegionFactory.createFromAsset(tBackground,
                    context, textureName+".png", 0, 0);
                // Tells the player the custom image was not used; the game goes on with the
                // packaged background.
                Toast.makeText(GameActivity.get(), "Oops, there was an error " +
                    "loading your background. Please try again!", Toast.LENGTH_LONG)
                    .show();
            }
        }
    }

    /**
     * The HUD atlas layout: the button sits at the origin, with the bottom bar beside it at x 375.
     * The row at y 130 holds the menu, undo and hint buttons at 100 pixel steps, with the gradient
     * at x 300. The two banners sit at y 250 and y 500.
     */
    private void loadHUD() {
        loadFromDirectory(Dir_UI);
        this.tHUD = new Texture(1024, 1024, TextureOptions.BILINEAR);
        // Background of buttons and other
        trIngameButton = TextureRegionFactory.createFromAsset(tHUD,
                context, "ingame_button.png", 0, 0);
        trIngameBottomBar = TextureRegionFactory.createFromAsset(tHUD,
                context, "ingame_bottom_bar2.png", 375, 0);
        trIngameMenuButton = TextureRegionFactory.createFromAsset(tHUD,
                context, "ingame_menu_button.png", 0, 130);
        trIngameUndoButton = TextureRegionFactory.createFromAsset(tHUD,
                context, "ingame_undo_button.png", 100, 130);
        trIngameHintButton = TextureRegionFactory.createFromAsset(tHUD,
                context, "ingame_hint_button.png", 200, 130);
        trGradient = TextureRegionFactory.createFromAsset(tHUD,
                context, "gradient.png", 300, 130);
        trPausedBanner = TextureRegionFactory.createFromAsset(tHUD,
                context, "ingame_gamepaused_banner.png", 0, 250);
        trNoMovesLeftBanner = TextureRegionFactory.createFromAsset(tHUD,
                context, "ingame_nomovesleft_banner.png", 0, 500);
    }

    /**
     * Each font gets its own 256 by 256 texture. The default font is the system bold typeface at
     * size 20, and the menu font is a bundled TTF at size 30; both are anti-aliased and black.
     */
    private void loadFonts() {
            loadFromDirectory(""); // Fonts are in the assets root
            this.tDefaultFont = new Texture(256, 256,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            this.tIngameMenuFont = new Texture(256, 256,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            defaultFont = new Font(tDefaultFont, Typeface.create(Typeface.DEFAULT,
                            Typeface.BOLD), 20f, true, Color.BLACK);
            // Takes its context from GameActivity.get() rather than the stored context field.
            ingameMenuFont = FontFactory.createFromAsset(tIngameMenuFont, GameActivity.get(),
                        "Kingthings_Exeter.ttf", 30f, true, Color.BLACK);
    }

    /**
     * A small 128 by 128 atlas holds the smoke particle at the origin and the spark particle at x
     * 40.
     */
    private void loadOthers() {
        loadFromDirectory(Dir_Others);
        tOthers = new Texture(128, 128, TextureOptions.BILINEAR);
        trSmokeParticle = TextureRegionFactory.createFromAsset(tOthers,
            context, "particle_smoke.png", 0, 0);
        // The spark is stored under ID 42, just past the tile IDs 0 to 41, so it shares the
        // integer map without overwriting a tile face.
        this.intTextureRegions.put(TN.PARTICLE_SPARK, TextureRegionFactory.createFromAsset(tOthers,
            context, "particle_spark.png", 40, 0));
    }

    /**
     * The base path is static state inside TextureRegionFactory and stays in effect until it is
     * changed. That is why every loader sets it before its own createFromAsset calls.
     */
    private void loadFromDirectory(String dir) {
        TextureRegionFactory.setAssetBasePath(dir);
    }

    private void placeTextureRegionsToHash() {
        this.textureRegions.put(TN.TileBase, this.trTileBase);
        this.textureRegions.put(TN.ShadowLeftSide, this.trLeftTileShadow);
        // Holds whichever background loadBackground produced, whether the packaged asset or the
        // user image.
        this.textureRegions.put(TN.SelectedBackground, this.trBackground);
        this.textureRegions.put(TN.IngameButton, this.trIngameButton);
        this.textureRegions.put(TN.IngameBottomBar, this.trIngameBottomBar);
        this.textureRegions.put(TN.IngameMenuButton, this.trIngameMenuButton);
        this.textureRegions.put(TN.IngameUndoButton, this.trIngameUndoButton);
        this.textureRegions.put(TN.IngameHintButton, this.trIngameHintButton);
        this.textureRegions.put(TN.Gradient, this.trGradient);
        this.textureRegions.put(TN.PausedBanner, this.trPausedBanner);
        this.textureRegions.put(TN.NoMovesLeftBanner, this.trNoMovesLeftBanner);
        this.textureRegions.put(TN.SmokeParticle1, this.trSmokeParticle);
    }

    /**
     * Returns null for a name that was never stored. Requires setInstance to have been called
     * first.
     */
    public static TextureRegion getTR(String texture) {
        return TB.getInstance().getTextureRegions().get(texture);
    }

    /**
     * The int is boxed to Integer for the map lookup, so it matches the keys stored in loadTiles
     * and loadOthers.
     */
    public static TextureRegion getTR(int texture) {
        return TB.getInstance().getIntTextureRegions().get(texture);
    }

    public static TiledTextureRegion getTTR(String texture) {
        return TB.getInstance().getTiledTextureRegions().get(texture);
    }

    /**
     * Reads fontMap, which this class never fills; the two loaded fonts are reached through the
     * static fields instead.
     */
    public static Font getFont(String font) {
        return TB.getInstance().getFontMap().get(font);
    }

}
