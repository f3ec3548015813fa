package valnelio.mahjong.logic.playingfield;

import android.util.Log;

import valnelio.mahjong.errors.InvalidLayoutException;
import valnelio.mahjong.logic.layouts.Layout;
import valnelio.mahjong.logic.tiles.ATile;
import valnelio.mahjong.logic.tiles.TileFactory;
import valnelio.mahjong.logic.tiles.TilePosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Stack;

public class GamePlayingField extends BasicPlayingField {
	protected Layout layout;

	public Layout getLayout() {
		return layout;
	}
	
	
	
	
	
	
	public GamePlayingField(Layout layout)
	throws InvalidLayoutException {
		this.layout = layout;
		create(layout);
	}
	
	
	
	protected void create(Layout layout)
	throws InvalidLayoutException {
		// Each layout position takes the next tile off the stack. With more positions than tiles,
		// pop throws EmptyStackException.
		Stack<ATile> tiles = new Stack<ATile>();
		tiles.addAll(TileFactory.getTiles());
		
		for (TilePosition tp : layout.getTilePositions()) {
			// Tiles placed before the failing position stay in the grid.
			if (!addTile(tiles.pop(), tp)) {
				throw new InvalidLayoutException();
			}
		}
		
		
		// By here, all tiles should have been drawn
		// and placed in the correct positions. Now
		// shuffle them appropriately.
		shuffle();
	}
	
	
	
	/**
	 * Returns all tiles in this playing field.
	 */
	@Override
	public List<ATile> getAllTiles() {
		List<ATile> tiles = new ArrayList<ATile>();
				
		for (int x = 0; x < MAX_COLUMNS; x++) {
			for (int y = 0; y < MAX_ROWS; y++) {
				for (int z = 0; z < MAX_TILE_LEVELS; z++) {
					ATile tile = grid[x][y][z].getTile();
					if (tile != null) {
						if (!tiles.contains(tile)) {
							tiles.add(tile);
						}
					}
				}
			}
		}
		
		return tiles;
	}
	
	
	
	/**
	 * Shuffles all of the tiles in this playing field
	 * randomly by removing all tiles in free pairs and
	 * then placing matching pairs into the freed positions.
	 */
	public void shuffle() {
		// First get a list of all the free tiles.
		List<ATile> freeTiles = getFreeTiles();
		// Positions are pushed two at a time, one pair per removal step. Popping two at once gives
		// back a pair that was free together, latest first. Refilling in that order lets the field
		// be cleared by removing pairs in the original removal order.
		Stack<TilePosition> tilePositions = new Stack<TilePosition>();
		List<ATile> allTiles = new ArrayList<ATile>();
		List<ATile> firstTiles = new ArrayList<ATile>();
		List<ATile> secondTiles = new ArrayList<ATile>();
		Random r = new Random();
		int shuffleFailCount = 0;
		boolean shuffleFailed = false;
		
		// Then remove all the tiles from the field.
		while (!freeTiles.isEmpty() || shuffleFailed) {
			// Make sure there are at least two free tiles to remove.
			if (freeTiles.size() >= 2 && !shuffleFailed) {
				shuffleFailed = false;
				ATile tile;
				tile = freeTiles.remove(r.nextInt(freeTiles.size()));
				tilePositions.push(tile.getTilePosition());
				removeTile(tile);
				allTiles.add(tile);
				try {
					// With one free tile left, nextInt(0) throws IllegalArgumentException. The
					// tile already taken is in allTiles, so the restore branch puts it back too.
					tile = freeTiles.remove(r.nextInt(freeTiles.size()));
				} catch (IllegalArgumentException e) {
					shuffleFailed = true;
					continue;
				}
				tilePositions.push(tile.getTilePosition());
				removeTile(tile);
				allTiles.add(tile);
				// Remove any blocked tiles.
				freeTiles = getFreeTiles();
			} else {
				// Oops, not enough free tiles were found!
				// Put all of the tiles back in their places
				// and re-remove them in a different order.
				for (ATile t : allTiles) {
					// Tiles still hold the position they were removed from, since removeTile does
					// not change it.
					addTile(t, t.getTilePosition());
				}
				allTiles.clear();
				tilePositions.clear();
				freeTiles = getFreeTiles();
				shuffleFailCount++;
				
				Log.d("Tablet Mahjong", "SHUFFLE FAILED! fail count: " + shuffleFailCount);
			}
		}
		
		
		// Create up to two stacks of tiles. Each tile is paired with one other tile.
		for (ATile t : allTiles) {
			int countInFirst = 0;
			int countInSecond = 0;
			
			for (ATile t2 : firstTiles) {
				if (t.matches(t2))
					countInFirst++;
			}
			
			for (ATile t2 : secondTiles) {
				if (t.matches(t2))
					countInSecond++;
			}
			
			// Alternate placement pairs every first tile with one second tile. For four matching
			// tiles A, B, C, D: A goes to first, B to second, C to first (1 and 1), D to second (2
			// in first).
			if (countInFirst == 0) {
				firstTiles.add(t);
			} else if (countInFirst == 1) {
				// Depending on how many matches there are in the second tiles stack,
				// we'll need to add this tile to the second tiles stack instead.
				if (countInSecond == 0)
					secondTiles.add(t);
				else if (countInSecond == 1)
					firstTiles.add(t);
				else
					Log.e("SHUFFLE", "count in second: " + countInSecond + ", tile: " + t.toString());
			} else if (countInFirst == 2) {
				secondTiles.add(t);
			} else {
				Log.e("SHUFFLE", "count in first: " + countInFirst + ", tile: " + t.toString());
			}
		}
		
		// Shuffle the first tiles stack and then add a paired second
		// tile from the second tiles stack for every tile that was shuffled.
		Collections.shuffle(firstTiles);
		for (ATile first : firstTiles) {
			ATile next = null;
			for (ATile second : secondTiles) {
				if (first.matches(second))
					next = second;
			}
			
			secondTiles.remove(next);
			addTile(first, tilePositions.pop());
			addTile(next, tilePositions.pop());
		}
		
		
		Log.d("Tablet Mahjong", "Shuffle succeeded! fail count: " + shuffleFailCount);
	}
	
	
	
	/**
	 * Returns a list of all the tiles that are free.
	 * This may include tiles that cannot be matched,
	 * but does not include tiles that are blocked.
	 */
	protected List<ATile> getFreeTiles() {
		List<ATile> tiles = getAllTiles();
		List<ATile> freeTiles = new ArrayList<ATile>();
		for (ATile t : tiles) {
			if (t.isFree(this))
				freeTiles.add(t);
		}
		
		return freeTiles;
	}

	
	/**
	 * Returns a matchable tile, if one exists.
	 */
	public ATile getHintTile() {
		List<ATile> freeTiles = getFreeTiles();
		
		for (ATile t : freeTiles) {
			for (ATile u : freeTiles) {
				// Identity check, so a tile is not counted as its own partner.
				if (t == u)
					continue;
				
				if (t.matches(u)) {
					return t;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Returns a count of possible matches for this field.
	 */
	public int getPossibleMatchCount() {
		// Each kind of free tile is counted once. One or two free partners add 1, three or more
		// add 2. So three matching free tiles give 1 and four give 2.
		List<ATile> freeTiles = getFreeTiles();
		List<ATile> matchedTiles = new ArrayList<ATile>();
		int count = 0;
		
		for (ATile t : freeTiles) {
			// Make sure that if this tile has already been
			// checked once no more points will be added.
			int pointsToBeAdded = 0;
			boolean tileAlreadyCounted = false;
			for (ATile t2 : matchedTiles) {
				if (t.matches(t2))
					tileAlreadyCounted = true;
			}
			
			if (!tileAlreadyCounted) {
				matchedTiles.add(t);
			} else {
				continue;
			}
			
			
			for (ATile u : freeTiles) {
				if (t == u)
					continue;
				
				if (t.matches(u))
					pointsToBeAdded++;
			}
			
			switch (pointsToBeAdded) {
			case 0:
				break;
				
			case 1:
				count++;
				break;
				
			case 2:
				count++;
				break;
				
			default:
				// A tile with three or more free partners counts for two points.
				count+=2;
				break;
			}
		}
		
		return count;
	}
}
