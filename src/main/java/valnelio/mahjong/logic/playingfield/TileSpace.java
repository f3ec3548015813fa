package valnelio.mahjong.logic.playingfield;

import valnelio.mahjong.logic.tiles.ATile;

import java.io.Serializable;

/**
 * TileSpace represents a 1x1x1 space
 * in the grid at which a certain Z
 * depth will be containing a tile.
 * If there is nothing in the space,
 * the tile will be null.
 */
class TileSpace implements Serializable {
	/**
	 * Null means the space is empty. One tile is shared by four spaces.
	 */
	protected ATile tile;

	
	
	public ATile getTile() {
		return tile;
	}

	public void setTile(ATile tile) {
		this.tile = tile;
	}
}
