/*
 * Defines the lookup keys for TB: string names for its textureRegions map and integer IDs for its
 * intTextureRegions map.
 */
package valnelio.mahjong.game.textures;

public class TN {
    /**
     * The string values serve only as map keys. Two constants sharing a value would make one put
     * overwrite the other.
     */
    public static final String TileBase = "tileBase1";
    public static final String TileOverlay = "tileOverlay1";
    public static final String ShadowTop = "shadowTop";
    public static final String ShadowBottomComplete = "shadowBottomComplete";
    public static final String ShadowLeftSide = "shadowLeftSide";
    public static final String SelectedBackground = "backgroundPaper1";
    public static final String IngameBottomBar = "ingameBottomBar";
    public static final String IngameButton = "ingameButtonBackground";
    public static final String IngameMenuButton = "ingameMenuButton";
    public static final String IngameUndoButton = "ingameUndoButton";
    public static final String IngameHintButton = "ingameHintButton";
    public static final String Gradient = "blackGradient";
    public static final String PausedBanner = "ingamePausedBanner";
    public static final String NoMovesLeftBanner = "ingameNoMovesLeftBanner";
    public static final String FireworkParticle1 = "fireworkParticle1";
    public static final String SmokeParticle1 = "smokeParticle1";

    // Particles
    public static final int PARTICLE_SPARK = 42;

    // Mahjong tiles are integer IDs
    public static final int TILE_BALL_1 = 0;
    /**
     * IDs run without gaps from 0 to 41. Ball, bamboo and character each have nine (0 to 8, 9 to
     * 17, 18 to 26). Season, flower and wind each have four (27 to 30, 31 to 34, 35 to 38). The
     * three dragons take 39 to 41. That makes 42 faces, which is why PARTICLE_SPARK can take 42
     * without clashing.
     */
    public static final int TILE_BALL_2 = 1;
    public static final int TILE_BALL_3 = 2;
    public static final int TILE_BALL_4 = 3;
    public static final int TILE_BALL_5 = 4;
    public static final int TILE_BALL_6 = 5;
    public static final int TILE_BALL_7 = 6;
    public static final int TILE_BALL_8 = 7;
    public static final int TILE_BALL_9 = 8;
    
    /**
     * The bamboo suit continues straight on from the last ball ID, 8.
     */
    public static final int TILE_BAMBOO_1 = 9;
    public static final int TILE_BAMBOO_2 = 10;
    public static final int TILE_BAMBOO_3 = 11;
    public static final int TILE_BAMBOO_4 = 12;
    public static final int TILE_BAMBOO_5 = 13;
    public static final int TILE_BAMBOO_6 = 14;
    public static final int TILE_BAMBOO_7 = 15;
    public static final int TILE_BAMBOO_8 = 16;
    public static final int TILE_BAMBOO_9 = 17;
    
    public static final int TILE_CHARACTER_1 = 18;
    public static final int TILE_CHARACTER_2 = 19;
    public static final int TILE_CHARACTER_3 = 20;
    public static final int TILE_CHARACTER_4 = 21;
    public static final int TILE_CHARACTER_5 = 22;
    public static final int TILE_CHARACTER_6 = 23;
    public static final int TILE_CHARACTER_7 = 24;
    public static final int TILE_CHARACTER_8 = 25;
    public static final int TILE_CHARACTER_9 = 26;

    /**
     * Seasons, flowers and winds each hold four consecutive IDs, so the four-tile groups end at
     * 38.
     */
    public static final int TILE_SEASON_1 = 27;
    public static final int TILE_SEASON_2 = 28;
    public static final int TILE_SEASON_3 = 29;
    public static final int TILE_SEASON_4 = 30;
    
    public static final int TILE_FLOWER_1 = 31;
    public static final int TILE_FLOWER_2 = 32;
    public static final int TILE_FLOWER_3 = 33;
    public static final int TILE_FLOWER_4 = 34;

    public static final int TILE_WIND_1 = 35;
    public static final int TILE_WIND_2 = 36;
    public static final int TILE_WIND_3 = 37;
    public static final int TILE_WIND_4 = 38;
    
    /**
     * The dragons end the range at 41; a new tile ID must stay clear of 42, which the spark
     * particle already uses in the same map.
     */
    public static final int TILE_DRAGON_1 = 39;
    public static final int TILE_DRAGON_2 = 40;
    public static final int TILE_DRAGON_3 = 41;

}
