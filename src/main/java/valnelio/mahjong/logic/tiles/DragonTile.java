package valnelio.mahjong.logic.tiles;

import valnelio.mahjong.game.textures.TN;

/**
 * Describes dragon tiles
 */
public class DragonTile extends ATile {

    public final static int MAX_TYPES = 3;
    public final static int MAX_TILES_PER_TYPE = 4;
    public final static int BASE_SCORE = 1;

    public DragonTile(int type) {
        super(type);
    }

    /**
     * Retrieve the index of the texture associated with the DragonTile.
     *
     * @return the texture index for this tile's type
     */
    public int getTextureName() {
        // Types 1..3 map to textures 39..41.
        return TN.TILE_DRAGON_1 + type - 1;
    }

    /**
     * Matches another dragon tile instance of the same type, never itself.
     */
    public boolean matches(ATile tile) {
        return (tile instanceof DragonTile &&
                tile != this &&
                this.getType() == tile.getType());
    }

    public int getScore() {
        return DragonTile.BASE_SCORE;
    }
}
