package valnelio.mahjong.logic.tiles;

import valnelio.mahjong.game.textures.TN;

/**
 * Describes season tiles
 */
public class SeasonTile extends ATile {

    public final static int MAX_TYPES = 4;
    public final static int MAX_TILES_PER_TYPE = 1;
    public final static int BASE_SCORE = 1;

    public SeasonTile(int type) {
        super(type);
    }

    /**
     * Retrieve the index of the texture associated with the SeasonTile.
     *
     * @return the texture index for this tile's type
     */
    public int getTextureName() {
        // Types 1..4 map to textures 27..30.
        return TN.TILE_SEASON_1 + type - 1;
    }

    public boolean matches(ATile tile) {
        // Any season matches any other season, whatever its type.
        return (tile instanceof SeasonTile && tile != this);
    }

    public int getScore() {
        return SeasonTile.BASE_SCORE;
    }
}
