package valnelio.mahjong.logic.tiles;

import valnelio.mahjong.game.textures.TN;

/**
 * Describes flower tiles
 */
public class FlowerTile extends ATile {

    public final static int MAX_TYPES = 4;
    public final static int MAX_TILES_PER_TYPE = 1;
    public final static int BASE_SCORE = 1;

    public FlowerTile(int type) {
        super(type);
    }

    /**
     * Retrieve the index of the texture associated with the FlowerTile.
     *
     * @return the texture index for this tile's type
     */
    public int getTextureName() {
        // Types 1..4 map to textures 31..34.
        return TN.TILE_FLOWER_1 + this.type - 1;
    }

    public boolean matches(ATile tile) {
        // Any flower matches any other flower, whatever its type.
        return (tile instanceof FlowerTile && tile != this);
    }

    public int getScore() {
        return FlowerTile.BASE_SCORE;
    }
}
