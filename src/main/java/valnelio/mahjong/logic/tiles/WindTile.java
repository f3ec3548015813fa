package valnelio.mahjong.logic.tiles;

import valnelio.mahjong.game.textures.TN;

/**
 * Describes wind tiles
 */
public class WindTile extends ATile {

    public final static int MAX_TYPES = 4;
    public final static int MAX_TILES_PER_TYPE = 4;
    public final static int BASE_SCORE = 1;

    public WindTile(int type) {
        super(type);
    }

    /**
     * Retrieve the index of the texture associated with the WindTile.
     *
     * @return the texture index for this tile's type
     */
    public int getTextureName() {
        // Types 1..4 map to textures 35..38.
        return TN.TILE_WIND_1 + type - 1;
    }

    /**
     * Matches another wind tile instance of the same type, never itself.
     */
    public boolean matches(ATile tile) {
        return (tile instanceof WindTile &&
                tile != this &&
                this.getType() == tile.getType());
    }

    public int getScore() {
        return WindTile.BASE_SCORE;
    }
}
