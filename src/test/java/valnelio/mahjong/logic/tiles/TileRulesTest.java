/*
 * Tests the tile rules. The first test places tiles by hand and shows when a tile is free:
 * uncovered, with one side open. The second checks matching over the full set from TileFactory: it
 * is symmetric, never matches a tile with itself, and gives each tile three partners.
 */
package valnelio.mahjong.logic.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import valnelio.mahjong.logic.layouts.Layout;
import valnelio.mahjong.logic.playingfield.GamePlayingField;

@RunWith(RobolectricTestRunner.class)
public class TileRulesTest {

	@Test
	public void aTileIsFreeUncoveredWithOneSideOpen() throws Exception {
		GamePlayingField f = new GamePlayingField(new Layout(new ArrayList<>()));
		ATile t = new BallTile(1), left = new BallTile(2), right = new BallTile(3), top = new BallTile(4);
		f.addTile(t, 4, 2, 0);
		assertTrue(t.isFree(f));
		f.addTile(left, 2, 2, 0);
		assertTrue(t.isFree(f));
		f.addTile(right, 7, 2, 0); // a gap between
		assertTrue(t.isFree(f));
		f.removeTile(right);
		// With the left tile at x 2 still there, a tile half a row lower on the right also counts
		// as beside it, so both sides are closed.
		f.addTile(right, 6, 3, 0); // half a row lower, still beside it
		assertFalse(t.isFree(f));
		f.removeTile(left);
		assertTrue(t.isFree(f));
		// With the left side open again only cover matters; a partial cover is enough to make t
		// not free, while the covering tile is free itself.
		f.addTile(top, 5, 3, 1); // covering one quarter
		assertFalse(t.isFree(f));
		assertTrue(top.isFree(f));
	}

	@Test
	public void tilesMatchTheirKindFlowersAnyFlowerSeasonsAnySeason() {
		List<ATile> all = TileFactory.getTiles();
		assertEquals(144, all.size());
		for (ATile a : all) {
			int partners = 0;
			for (ATile b : all) {
				if (a.matches(b)) partners++;
				// Matching must give the same answer in both directions.
				assertEquals(a + " " + b, a.matches(b), b.matches(a));
			}
			assertFalse(a.matches(a));
			// Exactly three partners each: the four copies of a kind, or any of the four flowers
			// or four seasons, minus the tile itself.
			assertEquals(a.toString(), 3, partners);
		}
		assertTrue(new FlowerTile(1).matches(new FlowerTile(4)));
		assertTrue(new SeasonTile(2).matches(new SeasonTile(3)));
		assertFalse(new FlowerTile(1).matches(new SeasonTile(1)));
		assertTrue(new DragonTile(2).matches(new DragonTile(2)));
		assertFalse(new BallTile(3).matches(new BambooTile(3)));
	}
}
