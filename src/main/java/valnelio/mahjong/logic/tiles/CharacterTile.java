package valnelio.mahjong.logic.tiles;

import valnelio.mahjong.game.textures.TN;

/**
 * Describes character suit tiles
 */
public class CharacterTile extends ATile {

    public final static int MAX_TYPES = 9;
    public final static int MAX_TILES_PER_TYPE = 4;
    public final static int BASE_SCORE = 1;

    public CharacterTile(int type) {
        super(type);
    }

    /**
     * Retrieve the index of the texture associated with the CharacterTile.
     *
     * @return the texture index for this tile's type
     */
    public int getTextureName() {
        // Types 1..9 map to textures 18..26.
        return TN.TILE_CHARACTER_1 + type - 1;
    }

    /**
     * Matches another character tile instance of the same type, never itself.
     */
    public boolean matches(ATile tile) {
        return (tile instanceof CharacterTile &&
                tile != this &&
                this.getType() == tile.getType());
    }

    public int getScore() {
        return CharacterTile.BASE_SCORE;
    }
}
