package valnelio.mahjong.logic.playingfield;

import android.util.Log;

import valnelio.mahjong.logic.layouts.Layout;
import valnelio.mahjong.logic.tiles.ATile;
import valnelio.mahjong.logic.tiles.TilePosition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BasicPlayingField implements Serializable {
	public static final int MAX_COLUMNS = 32;
	public static final int MAX_ROWS = 18;
	public static final int MAX_TILE_LEVELS = 5;
	
	/**
	 * Indexed [x][y][z]. A tile fills a 2x2 block on its level, and all four spaces hold the same
	 * tile object.
	 */
	protected TileSpace[][][] grid;
	protected int filledWidth;
	protected int filledHeight;
	
	
	
	/**
	 * Returns one past the rightmost column that holds
	 * a tile on the bottom level, or 0 if there is none.
	 * A found value is cached for later calls.
	 */
	public int getFilledWidth() {
		// -1 means not yet computed. An empty field returns 0 without caching it, so each later
		// call scans again.
		if (filledWidth == -1) {
			for (int x = MAX_COLUMNS-1; x >= 0; x--) {
				for (int y = 0; y < MAX_ROWS; y++) {
					// Only level 0 is scanned. A bottom tile with its corner at x=10 also covers
					// column 11, so the width comes out as 12.
					if (grid[x][y][0].getTile() != null) {
						filledWidth = x + 1;
						return filledWidth;
					}
				}
			}
			
			return 0;
		} else {
			return filledWidth;
		}
	}
	
	
	/**
	 * Returns one past the last row that holds
	 * a tile on the bottom level, or 0 if there is none.
	 * A found value is cached for later calls.
	 */
	public int getFilledHeight() {
		if (filledHeight == -1) {
			for (int y = MAX_ROWS-1; y >= 0; y--) {
				for (int x = 0; x < MAX_COLUMNS; x++) {
					if (grid[x][y][0].getTile() != null) {
						filledHeight = y + 1;
						return filledHeight;
					}
				}
			}
			
			return 0;
		} else {
			return filledHeight;
		}
	}
	
	
	/**
	 * Returns true if there are no tiles in this
	 * playing field.
	 */
	public boolean isEmpty() {
		for (int x = 0; x < MAX_COLUMNS; x++) {
			for (int y = 0; y < MAX_ROWS; y++) {
				for (int z = 0; z < MAX_TILE_LEVELS; z++) {
					if (grid[x][y][z].getTile() != null)
						return false;
				}
			}
		}
		
		return true;
	}
	
	
	
	
	public BasicPlayingField() {
		// Every space gets its own TileSpace, so cell lookups never meet a null space, only a null
		// tile.
		grid = new TileSpace[MAX_COLUMNS][MAX_ROWS][MAX_TILE_LEVELS];
		for (int x = 0; x < MAX_COLUMNS; x++) {
			for (int y = 0; y < MAX_ROWS; y++) {
				for (int z = 0; z < MAX_TILE_LEVELS; z++) {
					grid[x][y][z] = new TileSpace();
				}
			}
		}
		
		filledWidth = -1;
		filledHeight = -1;
	}
	
	
	
	/**
	 * Occupied spaces become 1, so each tile contributes four 1s to the template.
	 */
	public int[][][] constructLayoutTemplate() {
		int[][][] template = new int[MAX_COLUMNS][MAX_ROWS][MAX_TILE_LEVELS];
		for (int x = 0; x < MAX_COLUMNS; x++) {
			for (int y = 0; y < MAX_ROWS; y++) {
				for (int z = 0; z < MAX_TILE_LEVELS; z++) {
					if (grid[x][y][z].getTile() != null)
						template[x][y][z] = 1;
				}
			}
		}
		
		return template;
	}
	
	
	
	
	/**
	 * A convenience method for determining whether
	 * this specific position is in a valid location
	 * within the board or not. This does not check whether
	 * any tiles resides in this position or not.
	 */
	public static boolean isPositionValid(int x, int y, int z) {
		return Layout.isPositionValid(x, y, z);
	}
	
	

	
	public ATile getTopTile(int x, int y) {
		for (int z = MAX_TILE_LEVELS-1; z >= 0; z--) {
			if (grid[x][y][z].getTile() != null)
				return grid[x][y][z].getTile();
		}
		
		return null;
	}
	
	public ATile getTile(int x, int y, int z) {
		if (isPositionValid(x, y, z)) {
			return grid[x][y][z].getTile();
		} else {
			return null;
		}
	}
	
	public boolean addTile(ATile tile, TilePosition position) {
		return addTile(tile, position.getX(), position.getY(), position.getZ());
	}
	
	/**
	 * Adds a tile with its corner at the given position.
	 * The tile occupies a 2x2 block of grid spaces on level z.
	 * 
	 * Returns true if the tile was added successfully, false if not.
	 * It will return false if any of those spaces is invalid or
	 * already holds a tile.
	 */
	public boolean addTile(ATile tile, int x, int y, int z) {
		boolean validPosition;
		
		// The grid lookups run only after all four validity checks pass, because && stops at the
		// first false.
		validPosition = (isPositionValid(x, y, z) &&
						 isPositionValid(x+1, y, z) &&
						 isPositionValid(x, y+1, z) &&
						 isPositionValid(x+1, y+1, z) &&
						 grid[x][y][z].getTile() == null &&
						 grid[x+1][y][z].getTile() == null &&
						 grid[x][y+1][z].getTile() == null &&
						 grid[x+1][y+1][z].getTile() == null);
		
		if (validPosition) {
			grid[x][y][z].setTile(tile);
			grid[x+1][y][z].setTile(tile);
			grid[x][y+1][z].setTile(tile);
			grid[x+1][y+1][z].setTile(tile);
			// The tile keeps its corner so removeTile can clear the same 2x2 block later.
			tile.setPosition(x, y, z);
			return true;
		} else {
			return false;
		}
	}
	
	public void removeTile(ATile tile) {
		int x = tile.getX();
		int y = tile.getY();
		int z = tile.getZ();
		
		// Works from the corner stored in the tile, so it clears exactly the block addTile filled.
		if (isPositionValid(x, y, z)) {
			grid[x][y][z].setTile(null);
			grid[x+1][y][z].setTile(null);
			grid[x][y+1][z].setTile(null);
			grid[x+1][y+1][z].setTile(null);
		}
	}
	
	
	public List<ATile> getAllTiles() {
		List<ATile> tiles = new ArrayList<ATile>();
		
		for (int x = 0; x < MAX_COLUMNS; x++) {
			for (int y = 0; y < MAX_ROWS; y++) {
				for (int z = 0; z < MAX_TILE_LEVELS; z++) {
					ATile tile = grid[x][y][z].getTile();
					if (tile != null) {
						// Each tile appears in four spaces, so this stops it being listed four
						// times. The order follows the x, then y, then z scan.
						if (!tiles.contains(tile)) {
							tiles.add(tile);
						}
					}
				}
			}
		}
		
		return tiles;
	}
	
	

	public void debug() {
		String result = "";
		for (int y = 0; y < MAX_ROWS; y++) {
			for (int x = 0; x < MAX_COLUMNS; x++) {
				ATile t = getTopTile(x, y);
				if (t == null) {
					result += 0;
				} else {
					// One digit per column gives the level of the top tile. An empty space and a
					// bottom-level tile both print 0.
					result += t.getZ();
				}
			}
			Log.d("debug", result);
			result = "";
		}
		Log.d("debug", result);
	}
}
