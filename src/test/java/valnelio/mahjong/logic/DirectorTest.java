/*
 * Tests the Director's rules by calling it directly on the instance inside a game started through
 * Play, without touches. The checks cover undo order, the waiting, playing and finished states
 * with the clock, and when a shuffle counts. They read the field through Play's snapshot and
 * spread helpers.
 */
package valnelio.mahjong.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import valnelio.mahjong.TestState;
import valnelio.mahjong.game.Play;
import valnelio.mahjong.logic.tiles.ATile;

/** The Director's rules, run in a started game (it reaches the game's sounds, effects and dashboard). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DirectorTest {

	@Before
	public void reset() throws Exception {
		TestState.reset();
	}

	/**
	 * selectTile takes only a column and a row; z is not passed.
	 */
	private static void select(Director d, ATile t) {
		d.selectTile(t.getX(), t.getY());
	}

	/**
	 * Two selections in a row, which remove the pair when the tiles match and are free, as
	 * freePair's are.
	 */
	private static void remove(Director d, ATile[] pair) {
		select(d, pair[0]);
		select(d, pair[1]);
	}

	@Test
	public void undoRestoresRemovedPairsLastFirst() throws Exception {
		Play p = Play.start();
		Director d = p.game.director;
		// At the start there is nothing to undo, so undo returns false.
		assertFalse(d.undo());
		Map<String, String> start = p.snapshot();
		remove(d, p.freePair());
		Map<String, String> between = p.snapshot();
		remove(d, p.freePair());
		// Two pairs gone: 144 − 4.
		assertEquals(140, p.field().getAllTiles().size());
		assertTrue(d.undo());
		assertEquals(between, p.snapshot());
		assertTrue(d.undo());
		assertEquals(start, p.snapshot());
		// After both pairs are back, a third undo returns false; only the two successful calls are
		// counted.
		assertFalse(d.undo());
		assertEquals(2, d.getStats().getUndos());
	}

	@Test
	public void stateAndClockFollowThePlay() throws Exception {
		Play p = Play.start();
		Director d = p.game.director;
		assertEquals(Director.WAITING_FOR_START, d.getState());
		// onUpdate takes seconds: while waiting, 5 adds nothing; once playing, 2 adds 2000 to the
		// time.
		d.onUpdate(5);
		assertEquals(0, d.getTime());
		// A hint starts play, as a selection does.
		d.showHint();
		assertEquals(Director.PLAYING, d.getState());
		d.onUpdate(2);
		assertEquals(2000, d.getTime());

		// startGame sets the state back to waiting and the time to 0.
		d.startGame(p.field());
		assertEquals(Director.WAITING_FOR_START, d.getState());
		List<ATile> pair = p.spread(true, 2);
		p.keepOnly(pair);
		select(d, pair.get(0));
		assertEquals(Director.PLAYING, d.getState());
		select(d, pair.get(1));
		assertEquals(Director.FINISHED, d.getState());
		// Once finished, updates no longer add to the time.
		d.onUpdate(5);
		assertEquals(0, d.getTime());
		assertFalse(d.undo());
		assertFalse(d.showHint());
		assertEquals(Director.FINISHED, d.getState());
		// A tile put back after the finish cannot be selected.
		p.field().addTile(pair.get(0), pair.get(0).getTilePosition());
		assertFalse(d.selectTile(pair.get(0).getX(), pair.get(0).getY()));
		assertFalse(pair.get(0).isSelected());
	}

	@Test
	public void aShuffleCountsOnceStartedAndEndsTheSelection() throws Exception {
		Play p = Play.start();
		Director d = p.game.director;
		List<ATile> pair = p.spread(true, 2);
		p.keepOnly(pair);
		// Before any selection the state is still waiting, so this shuffle is not counted.
		d.shuffle();
		assertEquals(0, d.getStats().getShuffles());
		select(d, pair.get(0));
		d.shuffle();
		assertEquals(1, d.getStats().getShuffles());
		// A counted shuffle also drops the selection, so the next select starts over and removes
		// nothing.
		assertFalse(pair.get(0).isSelected());
		select(d, pair.get(1));
		assertTrue(pair.get(1).isSelected());
		assertEquals(2, p.field().getAllTiles().size());
	}
}
