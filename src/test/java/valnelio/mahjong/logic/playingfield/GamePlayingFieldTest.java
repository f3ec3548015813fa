/*
 * Tests GamePlayingField apart from the game. It checks that a shuffle keeps the occupied
 * positions, that dealt fields can be cleared by a full search, and how free matching tiles are
 * counted as possible matches. Helpers list free matching pairs, remove the first one, and search
 * every removal order with a set of dead ends.
 */
package valnelio.mahjong.logic.playingfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import valnelio.mahjong.R;
import valnelio.mahjong.logic.layouts.Layout;
import valnelio.mahjong.logic.layouts.LayoutManager;
import valnelio.mahjong.logic.tiles.ATile;
import valnelio.mahjong.logic.tiles.BallTile;
import valnelio.mahjong.logic.tiles.FlowerTile;
import valnelio.mahjong.logic.tiles.TilePosition;
import valnelio.mahjong.logic.tiles.WindTile;

@RunWith(RobolectricTestRunner.class)
public class GamePlayingFieldTest {

	@Test
	public void shuffleKeepsThePlacesAndLeavesAFieldThatCanBeCleared() throws Exception {
		GamePlayingField turtle = new GamePlayingField(
				new LayoutManager(RuntimeEnvironment.getApplication()).loadLayout(R.raw.layout_turtle));
		// Twice: shuffle, check the places, then remove up to 30 pairs, stopping early when no
		// pair is free.
		for (int i = 0; i < 2; i++) {
			Set<String> places = places(turtle);
			turtle.shuffle();
			assertEquals(places, places(turtle));
			// part played (or stuck), as when the player shuffles
			for (int n = 0; n < 30 && removeAPair(turtle); n++);
		}
		// walls: a wall 6 wide and 4 high, one 4 wide and 2 high; only the ends of a top row are free
		List<TilePosition> walls = new ArrayList<>();
		// Six tiles across on four levels make 24; the loop after it adds four across on two
		// levels, 8 more, 32 in all.
		for (int z = 0; z < 4; z++)
			for (int x = 0; x < 12; x += 2) walls.add(new TilePosition(x, 0, z));
		for (int z = 0; z < 2; z++)
			for (int x = 16; x < 24; x += 2) walls.add(new TilePosition(x, 4, z));
		// Twenty deals, since the deal is random.
		for (int i = 0; i < 20; i++) {
			GamePlayingField f = new GamePlayingField(new Layout(walls));
			assertEquals(32, f.getAllTiles().size());
			assertTrue(clears(f, new HashSet<>()));
		}
	}

	@Test
	public void possibleMatchesCountPairsOfFreeTiles() throws Exception {
		GamePlayingField f = new GamePlayingField(new Layout(new ArrayList<>()));
		f.addTile(new BallTile(1), 0, 0, 0);
		f.addTile(new WindTile(1), 4, 0, 0);
		assertEquals(0, f.getPossibleMatchCount());
		f.addTile(new BallTile(1), 8, 0, 0);
		// The balls at 0 and 8 make one match; the wind matches none.
		assertEquals(1, f.getPossibleMatchCount());
		f.addTile(new BallTile(1), 12, 0, 0);
		// Three balls still count as one possible match, not three combinations.
		assertEquals(1, f.getPossibleMatchCount());
		f.addTile(new BallTile(1), 16, 0, 0);
		// Four balls make two; the count grows by one for each two tiles of a kind.
		assertEquals(2, f.getPossibleMatchCount());
		f.addTile(new FlowerTile(1), 20, 0, 0);
		f.addTile(new FlowerTile(3), 24, 0, 0);
		// Flowers 1 and 3 match each other, adding one: 3.
		assertEquals(3, f.getPossibleMatchCount());
		f.addTile(new WindTile(2), 16, 0, 1); // covers a ball
		// The covered ball at 16 is no longer free, leaving three free balls, one match, plus the
		// flowers: 2.
		assertEquals(2, f.getPossibleMatchCount());
	}

	private static Set<String> places(GamePlayingField f) {
		Set<String> s = new HashSet<>();
		for (ATile t : f.getAllTiles()) s.add(t.getX() + " " + t.getY() + " " + t.getZ());
		return s;
	}

	private static boolean removeAPair(GamePlayingField f) {
		List<ATile[]> pairs = pairs(f);
		if (pairs.isEmpty()) return false;
		f.removeTile(pairs.get(0)[0]);
		f.removeTile(pairs.get(0)[1]);
		return true;
	}

	/**
	 * Only free tiles are paired, with j after i, so each unordered pair appears once.
	 */
	private static List<ATile[]> pairs(GamePlayingField f) {
		List<ATile> free = f.getFreeTiles();
		List<ATile[]> pairs = new ArrayList<>();
		for (int i = 0; i < free.size(); i++)
			for (int j = i + 1; j < free.size(); j++)
				if (free.get(i).matches(free.get(j))) pairs.add(new ATile[] {free.get(i), free.get(j)});
		return pairs;
	}

	/** Whether removing free matching pairs can empty the field (searched, dead ends remembered). */
	private static boolean clears(GamePlayingField f, Set<Set<String>> dead) {
		if (f.isEmpty()) return true;
		// The set of occupied places stands for the state; one already seen either succeeded,
		// which ends the search, or failed, so it returns false.
		if (!dead.add(places(f))) return false;
		for (ATile[] pair : pairs(f)) {
			f.removeTile(pair[0]);
			f.removeTile(pair[1]);
			boolean cleared = clears(f, dead);
			// Each pair is put back before the next try or the return, so the field is left as it
			// was on every path.
			f.addTile(pair[0], pair[0].getTilePosition());
			f.addTile(pair[1], pair[1].getTilePosition());
			if (cleared) return true;
		}
		return false;
	}
}
