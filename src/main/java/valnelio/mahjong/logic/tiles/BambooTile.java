package valnelio.mahjong.logic.tiles;

import valnelio.mahjong.game.textures.TN;

/**
 * Describes bamboo suit tiles
 */
public class BambooTile extends ATile {

    public final static int MAX_TYPES = 9;
    public final static int MAX_TILES_PER_TYPE = 4;
    public final static int BASE_SCORE = 1;

    public BambooTile(int type) {
        super(type);
    }

    /**
     * Retrieve the index of the texture associated with the BambooTile.
     *
     * @return the texture index for this tile's type
     */
    public int getTextureName() {
        // Types 1..9 map to textures 9..17.
        return TN.TILE_BAMBOO_1 + type - 1;
    }

    public int getScore() {
        return BambooTile.BASE_SCORE;
    }

    /**
     * Matches another bamboo tile instance of the same type, never itself.
     */
    public boolean matches(ATile tile) {
        return (tile instanceof BambooTile &&
                tile != this &&
                this.getType() == tile.getType());
    }
}
