/*
 * Drives the layout creator activity with touches given in camera coordinates and checks its
 * playing field and grid lines. touch scales a camera point to the render view's pixels and
 * dispatches it. idle then advances the main looper by 50 ms so the engine's posted work runs. One
 * test stacks and removes tiles with vertical drags and switches between the normal and offset
 * grids; the other checks that on a 4:3 screen the grid stays within the camera's width.
 */
package valnelio.mahjong.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.time.Duration;
import org.anddev.andengine.entity.primitive.Line;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LayoutCreatorTest {

	/**
	 * Set by start(), which each test calls first.
	 */
	private LayoutCreatorActivity creator;

	@Test
	public void dragStacksAndRemovesTilesAndReleaseAtTheRightEdgeSwitchesTheGrid() {
		start();

		// The middle of cell (3, 2); a drag step is a fifth of a face height.
		float x = CreatorTileDims.PaddingLeft + 3.5f * (CreatorTileDims.FaceWidth + 3);
		// Each cell is FaceWidth + 3 by FaceHeight + 2 in these sums, so 3.5 and 2.5 cells land in
		// the middle of cell (3, 2).
		float y = CreatorTileDims.PaddingTop + 2.5f * (CreatorTileDims.FaceHeight + 2);
		float step = CreatorTileDims.FaceHeight / 5;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x, y - 1.5f * step);
		touch(MotionEvent.ACTION_MOVE, x, y - 2.5f * step);
		// The test expects a drag of 2.5 steps up to leave three stacked tiles at this cell.
		touch(MotionEvent.ACTION_UP, x, y - 2.5f * step);
		for (int z = 0; z < 3; z++) {
			// Grid units are half a tile, so cell (3, 2) is position (6, 4), and levels 0 to 2
			// each hold a tile.
			assertNotNull("level " + z, creator.playingField.getTile(6, 4, z));
		}
		// No fourth level is built.
		assertNull(creator.playingField.getTile(6, 4, 3));
		assertEquals(3, creator.playingField.getAllTiles().size());

		touch(MotionEvent.ACTION_DOWN, x, y);
		// Dragging 5.5 steps down from the same cell removes the whole stack.
		touch(MotionEvent.ACTION_MOVE, x, y + 5.5f * step);
		touch(MotionEvent.ACTION_UP, x, y + 5.5f * step);
		assertTrue(creator.playingField.isEmpty());

		// Pressed right of the grid's last column and dragged up: the release zone builds nothing.
		float outside = CreatorTileDims.PaddingLeft + 15.5f * (CreatorTileDims.FaceWidth + 3);
		// At start the normal grid shows and the offset grid is hidden.
		assertTrue(visible(creator.hud.normalGridLines) && !visible(creator.hud.offsetGridLines));
		touch(MotionEvent.ACTION_DOWN, outside, 300);
		touch(MotionEvent.ACTION_MOVE, outside, 300 - 2.5f * step);
		touch(MotionEvent.ACTION_UP, outside, 300 - 2.5f * step);
		// The release past the last column switches to the offset grid.
		assertTrue(!visible(creator.hud.normalGridLines) && visible(creator.hud.offsetGridLines));
		// A tap at camera point (1200, 500) switches back to the normal grid; neither switch
		// places a tile.
		touch(MotionEvent.ACTION_DOWN, 1200, 500);
		touch(MotionEvent.ACTION_UP, 1200, 500);
		assertTrue(visible(creator.hud.normalGridLines) && !visible(creator.hud.offsetGridLines));
		assertTrue(creator.playingField.isEmpty());
	}

	/** On a 4:3 screen the camera is 1280 x 960 and the grid is fitted to its width. */
	@Test
	@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
	public void theGridStaysOnATallerCamera() {
		start();
		// 1024 x 768 is 4:3, and a camera 1280 wide at 4:3 is 960 high.
		assertEquals(960, creator.camera.getHeight(), 0);
		float right = 0;
		// The grid's right edge is the largest x among the normal grid lines.
		for (Line line : creator.hud.normalGridLines) right = Math.max(right, line.getX());
		assertTrue(right + " past " + creator.camera.getWidth(), right <= creator.camera.getWidth());
	}

	/** Starts the creator from its own launcher entry. */
	private void start() {
		Application app = RuntimeEnvironment.getApplication();
		// Stays null if the creator has no launcher entry, which the assertion then reports.
		Intent launch = null;
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0)) {
			if (info.activityInfo.name.equals(LayoutCreatorActivity.class.getName())) {
				launch = new Intent(Intent.ACTION_MAIN).setClassName(app, info.activityInfo.name);
			}
		}
		assertNotNull("the creator has its own launcher entry", launch);
		// setup() runs the activity's lifecycle up to resume with this launch intent.
		creator = Robolectric.buildActivity(LayoutCreatorActivity.class, launch).setup().get();
		idle();
	}

	private static boolean visible(Iterable<Line> lines) {
		boolean all = true;
		// Every line must be visible; an empty set of lines counts as visible.
		for (Line line : lines) all &= line.isVisible();
		return all;
	}

	/** A touch at camera coordinates on the creator's render view. */
	private void touch(int action, float cameraX, float cameraY) {
		// The render view is the first child of the content frame.
		View view = ((ViewGroup) creator.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Camera units are scaled to view pixels: if the view were 1024 px wide and the camera
		// 1280, a camera x of 640 would become 512.
		MotionEvent event = MotionEvent.obtain(now, now, action,
				cameraX * view.getWidth() / creator.camera.getWidth(),
				cameraY * view.getHeight() / creator.camera.getHeight(), 0);
		view.dispatchTouchEvent(event);
		idle();
	}

	private static void idle() {
		// Advancing 50 ms of looper time, rather than idling only, also runs delayed engine work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}
}
