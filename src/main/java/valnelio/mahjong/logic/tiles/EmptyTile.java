package valnelio.mahjong.logic.tiles;

/**
 * Describes an empty tile or 'hole' in the playingfield.
 */
public class EmptyTile extends ATile {

    /**
     * An empty tile has type 0, never matches anything and scores 0.
     */
    public EmptyTile() {
        super(0);
    }

    public boolean matches(ATile tile) {
        return false;
    }

    public int getTextureName() {
        return 41;
    }

    public int getScore() {
        return 0;
    }
}
