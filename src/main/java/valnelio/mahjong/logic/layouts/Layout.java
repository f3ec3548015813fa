package valnelio.mahjong.logic.layouts;

import valnelio.mahjong.logic.playingfield.BasicPlayingField;
import valnelio.mahjong.logic.tiles.TilePosition;

import java.io.Serializable;
import java.util.List;

/**
 * The tile positions of one layout, in the order they were read.
 */
public class Layout implements Serializable {
	protected List<TilePosition> tilePositions;
	
	
	
	public Layout(List<TilePosition> tilePositions) {
		this.tilePositions = tilePositions;
	}
	
	
	
	public List<TilePosition> getTilePositions() {
		return tilePositions;
	}
	
	
	
	/**
	 * Returns true if the grid space lies inside the playing field
	 * (0-based, MAX_COLUMNS x MAX_ROWS x MAX_TILE_LEVELS).
	 */
	public static boolean isPositionValid(int x, int y, int z) {
		return x >= 0 && x < BasicPlayingField.MAX_COLUMNS
				&& y >= 0 && y < BasicPlayingField.MAX_ROWS
				&& z >= 0 && z < BasicPlayingField.MAX_TILE_LEVELS;
	}
}
