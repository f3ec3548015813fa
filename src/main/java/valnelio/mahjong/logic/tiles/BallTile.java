package valnelio.mahjong.logic.tiles;

import valnelio.mahjong.game.textures.TN;

/**
 * Describes ball suit tiles
 */
public class BallTile extends ATile {

    public final static int MAX_TYPES = 9;
    public final static int MAX_TILES_PER_TYPE = 4;
    public final static int BASE_SCORE = 1;

    public BallTile(int type) {
        super(type);
    }

    /**
     * Retrieve the index of the texture associated with the BallTile.
     *
     * @return the texture index for this tile's type
     */
    public int getTextureName() {
        // Types 1..9 map to textures 0..8.
        return TN.TILE_BALL_1 + type - 1;
    }

    public int getScore() {
        return BallTile.BASE_SCORE;
    }

    /**
     * Matches another ball tile instance of the same type, never itself.
     */
    public boolean matches(ATile tile) {
        return (tile instanceof BallTile &&
                tile != this &&
                this.getType() == tile.getType());
    }

}
