/*
 * Runs one game: the playing field, the selected tile, an undo stack, the play state, a pause
 * flag, statistics and elapsed time. As the engine's update handler it adds time only while the
 * state is PLAYING and the game is not paused. selectTile drives play: it removes a matching pair
 * and pushes both tiles on backStack, and undo pops them back two at a time. The state moves from
 * WAITING_FOR_START to PLAYING on the first selection or hint, and to FINISHED once the field is
 * empty. The static save and load methods write and read the whole Director with Java
 * serialization under the app's files directory.
 */
package valnelio.mahjong.logic;

import android.content.Context;
import android.util.Log;

import valnelio.mahjong.game.GameActivity;
import valnelio.mahjong.logic.playingfield.GamePlayingField;
import valnelio.mahjong.logic.stats.GameStats;
import valnelio.mahjong.logic.tiles.ATile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.Stack;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class Director implements Serializable, IUpdateHandler {
	
	protected static final String AUTOSAVE_FILE = "autosave";
	protected static final String SAVE_FOLDER= "saves";
	
	protected GamePlayingField playingField;
	/**
	 * Tiles are pushed in pairs only, so undo can always pop two.
	 */
	protected Stack<ATile> backStack = new Stack<ATile>();
	protected ATile selectedTile;

	public static final int WAITING_FOR_START = 0;
	public static final int PLAYING = 1;
	public static final int FINISHED = 2;
	protected int state;
	protected boolean paused;
	protected GameStats stats;
	/**
	 * Elapsed play time in seconds; getTime converts it to milliseconds.
	 */
	protected float time;
	
	public static boolean save(Director dir)
	{
		return save(dir, AUTOSAVE_FILE);
	}
	
	public static boolean save(Director dir, String fileName)
	{
		boolean status = false;
		// An empty field has nothing to save
		if (dir.getPlayingField().isEmpty()) return true;
		
		// Paths are built by plain string concatenation. load, autosaveExists and deleteSave build
		// them the same way, so a change here must be made in all four.
		File path = new File(GameActivity.get().getFilesDir().getAbsolutePath() + SAVE_FOLDER);
		if (!path.exists()) path.mkdir();
		
		File file = new File(path.getAbsolutePath() + fileName);
		if (!file.exists())
		{
			try {
				file.createNewFile();
			} catch (IOException e) {
				Log.e("Tablet Mahjong", "Failed to create save file!", e);
				return status;
			}
		}

		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file))) {
			
			boolean wasPaused = dir.isPaused();
			
			// Written while paused so a restored game starts paused; the previous paused state is
			// restored afterwards, also when the write fails.
			if (!wasPaused) dir.pause();
			try {
				oos.writeObject(dir);
			} finally {
				if (!wasPaused) dir.resume();
			}
		} catch (FileNotFoundException e) {
			Log.e("Tablet Mahjong", "Failed to create game save!", e);
			return status;
		} catch (IOException e) {
			Log.e("Tablet Mahjong", "Failed to create game save!", e);
			return status;
		}
		// Success is reached only after the object was written; each failure path above returns
		// false.
		status = true;
		Log.d("Tablet Mahjong", "Game successfully saved!");
		return status;
	}
	
	public static Director load()
	{
		return load(AUTOSAVE_FILE);
	}
	
	public static Director load(String fileName)
	{
		Director dir = null;

		File path = new File(GameActivity.get().getFilesDir().getAbsolutePath() + SAVE_FOLDER);
		// load returns null when nothing was saved, and also when reading fails, after logging the
		// error.
		if (!path.exists()) return null;
		
		File file = new File(path.getAbsolutePath() + fileName);
		if (!file.exists()) return dir;

		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
			dir = (Director)ois.readObject();
		} catch (StreamCorruptedException e) {
			Log.e("Tablet Mahjong", "Failed to load saved game!", e);
		} catch (FileNotFoundException e) {
			Log.e("Tablet Mahjong", "Failed to load saved game!", e);
		} catch (IOException e) {
			Log.e("Tablet Mahjong", "Failed to load saved game!", e);
		} catch (ClassNotFoundException e) {
			Log.e("Tablet Mahjong", "Failed to load saved game!", e);
		}
		return dir;
	}
	
	public static boolean autosaveExists(Context c)
	{
		File folder = new File(c.getFilesDir().getAbsolutePath() + SAVE_FOLDER);
		if (!folder.exists()) return false;
		File file = new File(folder.getAbsolutePath() + AUTOSAVE_FILE);
		if (!file.exists()) return false;
		return true;
	}
	
	public static void deleteAutosave(Context c)
	{
		deleteSave(c, AUTOSAVE_FILE);
	}
	
	public static void deleteSave(Context c, String fileName)
	{
		File folder = new File(c.getFilesDir().getAbsolutePath() + SAVE_FOLDER);
		if (!folder.exists()) return;
		File file = new File(folder.getAbsolutePath() + fileName);
		if (!file.exists()) return;
		file.delete();
	}
	
	public int getState()
	{
		return state;
	}
	
	public boolean isPaused()
	{
		return paused;
	}
	
	public GamePlayingField getPlayingField()
	{
		return playingField;
	}
	
	public GameStats getStats()
	{
		// The stats are given the current time each time they are fetched, so callers always see
		// an up-to-date play time.
		stats.setTime((int)getTime());
		return stats;
	}
	
	/**
	 * Time only counts up while playing and not paused
	 * @return Returns the total play time in miliseconds
	 */
	public long getTime()
	{
		// For example, 12.5 seconds gives 12500.
		return (long)(time * 1000);
	}
	
	@Override
	public void reset() {
		// Unused method
	}
	
	public void startGame(GamePlayingField field)
	{
		playingField = field;
		time = 0;
		// A new game waits for its first selection or hint before its time starts counting.
		state = WAITING_FOR_START;
		selectedTile = null;
		backStack.clear();
		stats = new GameStats();
		paused = false;
		notifyGameOfChange();
	}

	public boolean selectTile(int x, int y)
	{
		boolean success = false;
		
		// You can't interact when game is finished
		if (state == FINISHED) return success;
		
		ATile topTile = playingField.getTopTile(x, y);
		
		// success means only that a tile was at this spot. A blocked tile still returns true, but
		// it plays the error sound and leaves the selection unchanged.
		if (topTile != null) success = true;
		
		if (success && topTile.isFree(playingField))
		{
			if (selectedTile == null)
			{
				// User selected first tile
				if (state == WAITING_FOR_START) state = PLAYING;
				
				selectedTile = topTile;
				selectedTile.select();
				stats.addSelect();
			}
			else if (selectedTile.equals(topTile))
			{
				// Deselect the tile
				selectedTile.deselect();
				selectedTile = null;
			}
			else if (selectedTile.matches(topTile))
			{
				// Success! Remove tiles and update UI
				playingField.removeTile(topTile);
				playingField.removeTile(selectedTile);
				
				topTile.onRemove();
				selectedTile.onRemove();

				// The pushes go topTile first, so undo pops the previously selected tile first.
				backStack.push(topTile);
				backStack.push(selectedTile);

				selectedTile = null;

				GameActivity.get().sounds.removeTile();
				GameActivity.get().effects.refreshTileShadows();
				notifyGameOfChange();
				stats.addSelect();
				// After a removal, updateState finishes the game if the field has become empty.
				updateState();
			}
			else
			{
				// User just selected a new tile, deselect old tile and select the new one
				selectedTile.deselect();
				selectedTile = topTile;
				selectedTile.select();
				stats.addSelect();
			}
			GameActivity.get().sounds.click();
		}
		else
		{
			GameActivity.get().sounds.error();
		}
		
		return success;
	}
	
	public boolean undo()
	{
		if (state == FINISHED) return false;
		if (backStack.empty()) return false;
		
		// Every tile still on the field gets onUndo before the two removed tiles are restored.
		for (ATile it : playingField.getAllTiles())
		{
			it.onUndo();
		}
		
		ATile newTile = backStack.pop();
		newTile.onUndo();
		// Removed tiles keep their own coordinates, so they are re-added at the cell they were
		// taken from.
		playingField.addTile(newTile, newTile.getX(), newTile.getY(), newTile.getZ());
		
		ATile t2 = backStack.pop();
		t2.onUndo();
		playingField.addTile(t2, t2.getX(), t2.getY(), t2.getZ());
		GameActivity.get().effects.redrawTiles();
		GameActivity.get().effects.createUndoEffect(newTile);
		GameActivity.get().effects.createUndoEffect(t2);
		
		notifyGameOfChange();
		stats.addUndo();
		return true;
	}
	
	public void shuffle()
	{
		if (state == FINISHED)
		{
			GameActivity.get().sounds.error();
			return;
		}
		
		playingField.shuffle();
		GameActivity.get().effects.redrawTiles();
		GameActivity.get().effects.tilesReadyAnimation();
		notifyGameOfChange();
		
		// A shuffle before play starts is not counted, and the tiles are not told about it.
		if (state != WAITING_FOR_START)
		{		
			for (ATile t : playingField.getAllTiles())
			{
				t.onShuffle();
			}
			selectedTile = null;
			stats.addShuffle();
		}
	}
	
	public boolean showHint()
	{
		if (state == FINISHED)
		{
			GameActivity.get().sounds.error();
			return false;
		}

		// Asking for a hint starts the game
		state = PLAYING;
		// The state becomes PLAYING even when no hint tile is found.
		boolean success = false;
		ATile hintTile = playingField.getHintTile();
		if (hintTile != null)
		{
			hintTile.onHint();
			success = true;
		}
		return success;
	}
	
	protected void updateState()
	{
		if (playingField.isEmpty())
		{
			state = FINISHED;
			GameActivity.get().onGameFinished();
		}
	}
	
	public void pause()
	{
		// Only a game that is PLAYING becomes paused; in other states the tiles are redrawn and
		// the flag is left unchanged.
		if (state != PLAYING)
		{
			GameActivity.get().effects.redrawTiles();
			return;
		}
		GameActivity.get().effects.redrawTiles(true);
		paused = true;
	}
	
	public void resume()
	{
		GameActivity.get().effects.redrawTiles();
		paused = false;
	}
	
	protected void notifyGameOfChange(){
		GameActivity.get().dashboard.onGameEvent();
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (paused) return;
		if (state == PLAYING)
		{
			// pSecondsElapsed is in seconds, which matches the unit that getTime converts.
			time += pSecondsElapsed;
		}
	}
}
