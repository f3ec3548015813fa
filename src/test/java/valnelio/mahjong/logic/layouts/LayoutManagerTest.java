/*
 * Loads layouts from raw resources through LayoutManager. It checks that the turtle layout gives
 * 144 positions and that a non-layout text throws InvalidLayoutException. It also deals ten fields
 * from each layout in LayoutList, each with 144 tiles, within ten seconds in all.
 */
package valnelio.mahjong.logic.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import valnelio.mahjong.R;
import valnelio.mahjong.app.storage.LayoutList;
import valnelio.mahjong.errors.InvalidLayoutException;
import valnelio.mahjong.logic.playingfield.GamePlayingField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutManagerTest {
	
	@Test
	public void loadsLayoutsAndRejectsOtherText() throws Exception {
		LayoutManager manager = new LayoutManager(RuntimeEnvironment.getApplication());
		assertEquals(144, manager.loadLayout(R.raw.layout_turtle).getTilePositions().size());
		
		try {
			manager.loadLayout(R.raw.change_log);
			// The AssertionError is not caught below, since the catch takes only
			// InvalidLayoutException.
			throw new AssertionError("the change log loaded as a layout");
		} catch (InvalidLayoutException expected) {
		}
	}
	
	@Test
	public void everyLayoutGivesAFullFieldQuickly() throws Exception {
		LayoutManager manager = new LayoutManager(RuntimeEnvironment.getApplication());
		long start = System.nanoTime();
		for (int id : LayoutList.layoutList) {
			Layout layout = manager.loadLayout(id);
			// The shuffle is random: a few fields each.
			for (int i = 0; i < 10; i++) {
				// The layout's name, looked up with a null context, is the failure message.
				assertEquals(LayoutList.getLayoutName(null, id), 144, new GamePlayingField(layout).getAllTiles().size());
			}
		}
		long millis = (System.nanoTime() - start) / 1000000;
		assertTrue("60 fields took " + millis + " ms", millis < 10000);
	}
}
