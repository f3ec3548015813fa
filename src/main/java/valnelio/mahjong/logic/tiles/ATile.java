package valnelio.mahjong.logic.tiles;

import valnelio.mahjong.game.GameActivity;
import valnelio.mahjong.logic.playingfield.GamePlayingField;

import java.io.Serializable;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Abstract baseclass for all tiles.
 */
public abstract class ATile implements Serializable {

    /**
     * Position stays at -1 until setPosition is called.
     */
    protected int x = -1;
    protected int y = -1;
    protected int z = -1;
    protected int type;
    protected boolean selected;
    protected boolean showingHint;
    /**
     * Sprites are transient: they are not serialized and are null after deserialization, so they
     * must be set again before setColor or getTouchArea is used.
     */
    private transient Sprite tileGraphic;
    private transient Sprite tileSprite;
    private transient Sprite tileOverlaySprite;
    private transient Sprite leftTileShadowSprite;
    private transient Sprite topShadowSprite;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /**
     * Returns a new TilePosition on every call.
     */
    public TilePosition getTilePosition() {
        return new TilePosition(x, y, z);
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShowingHint() {
        return showingHint;
    }

    public void setShowingHint(boolean showingHint) {
        this.showingHint = showingHint;
    }

    /**
     * Sets the Sprite associated with this tile.
     *
     * @param tileSprite the new Sprite for this tile
     */
    public void setSprite(Sprite tileSprite) {
        this.tileSprite = tileSprite;
    }

    public Sprite getSprite() {
        return tileSprite;
    }

    public void setTileGraphic(Sprite tileGraphic) {
        this.tileGraphic = tileGraphic;
    }

    public Sprite getTileGraphic() {
        return tileGraphic;
    }

    public void setTileOverlaySprite(Sprite tileOverlaySprite) {
        this.tileOverlaySprite = tileOverlaySprite;
    }

    public Sprite getTileOverlaySprite() {
        return this.tileOverlaySprite;
    }

    public void setLeftTileShadowSprite(Sprite tileShadowSprite) {
        this.leftTileShadowSprite = tileShadowSprite;
    }

    public Sprite getLeftTileShadowSprite() {
        return this.leftTileShadowSprite;
    }

    public Sprite getTopShadowSprite() {
        return topShadowSprite;
    }

    public void setTopShadowSprite(Sprite topShadowSprite) {
        this.topShadowSprite = topShadowSprite;
    }

    /**
     * Needs both tileSprite and tileGraphic to be non-null. onRemove clears them.
     */
    public void setColor(float r, float g, float b) {
        this.tileSprite.setColor(r, g, b);
        this.tileGraphic.setColor(r, g, b);
    }

    public Scene.ITouchArea getTouchArea() {
        return this.tileGraphic;
    }

    /**
     * Defines a tile of the given type.
     *
     * @param type The type associated with this tile.
     */
    public ATile(int type) {
        this.type = type;
        selected = false;
    }

    /**
     * Sets the tile's grid position on the playing field.
     *
     * @param x X position of the tile.
     * @param y Y position of the tile.
     * @param z Z position (i.e. the level) of the tile.
     */
    public void setPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPosition(TilePosition position) {
        this.setPosition(position.getX(), position.getY(), position.getZ());
    }

    /**
     * Checks whether this tile has nothing laying on top of it, is completely exposed to the left or to
     * the right, and thereby whether it can be selected.
     *
     * @param playfield The playing field containing the tile
     * @return <code>true</code> if this tile is 'free', <code>false otherwise</code>.
     */
    public boolean isFree(GamePlayingField playfield) {
        // Cover is checked at the four grid points (x..x+1, y..y+1) one level up. Sides are
        // checked at column x-1 on the left and column x+2 on the right, each at rows y and y+1; a
        // tile at x=4 probes columns 3 and 6.
        boolean result = false;

        // Tiles next to it on the same level
        boolean left; // a tile blocks the left side
        boolean right; // a tile blocks the right side

        // Find tiles above
        boolean above = true; // Nothing on top of tile

        // 1. Do we have one on top? (z)
        if (above && playfield.getTile(x, y, z + 1) == null) above = true;
        else above = false;
        if (above && playfield.getTile(x + 1, y, z + 1) == null) above = true;
        else above = false;
        if (above && playfield.getTile(x, y + 1, z + 1) == null) above = true;
        else above = false;
        if (above && playfield.getTile(x + 1, y + 1, z + 1) == null) above = true;
        else above = false;

        // One blocked side is allowed. Only having both sides blocked makes the tile not free.
        left = (playfield.getTile(x - 1, y, z) != null
                || playfield.getTile(x - 1, y + 1, z) != null);
        right = (playfield.getTile(x + 2, y, z) != null
                || playfield.getTile(x + 2, y + 1, z) != null);

        // It's possible to select the tile when there is nothing on top of it
        // and when it is not surrounded horizontally.
        if (above && !(left && right)) result = true;

        return result;
    }

    public void select() {
        this.showingHint = false;
        // deselect restores white (1, 1, 1).
        this.setColor(0.9f, 0.8f, 0.7f);
        this.selected = true;
    }

    public void deselect() {
        this.setColor(1f, 1f, 1f);
        this.selected = false;
    }

    public abstract int getScore();

    public abstract int getTextureName();

    public abstract boolean matches(ATile tile);

    /**
     * Creates the effect only when no hint is showing. This method does not set showingHint
     * itself.
     */
    public void onHint() {
        if (!showingHint) {
            GameActivity.get().effects.createHintEffect(this);
        }
    }

    public void onUndo() {
        this.showingHint = false;
    }

    public void onShuffle() {
        this.showingHint = false;
        this.deselect();
    }

    public void onRemove() {
        GameActivity game = GameActivity.get();
        this.showingHint = false;
        // Deselecting must happen while the sprites still exist, because setColor uses them.
        this.deselect();

        // fade away effect
        game.effects.createTileRemoveEffect(this);
        // The effects receive the tile before its sprite references are dropped below.
        game.effects.removeSprite(this);

        tileSprite = null;
        tileGraphic = null;
        leftTileShadowSprite = null;
        topShadowSprite = null;
        tileOverlaySprite = null;
    }

    @Override
    public String toString() {
        // For example, "BallTile_3".
        return this.getClass().getSimpleName() + "_" + String.valueOf(this.type);
    }
}
