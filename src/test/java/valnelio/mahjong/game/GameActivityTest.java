/*
 * Plays the game end to end under Robolectric through the Play helper. Each test opens the main
 * menu's New Game panel and starts the game activity from the intent the menu launches. It then
 * touches tiles and dashboard controls at camera coordinates and advances the main looper with
 * tick, so timed steps and the clock run. Assertions read the playing field, the Director's state
 * and statistics, dashboard texts and sprites, the latest dialogs and the sounds TestState records
 * as played. TestState.reset runs before every test.
 */
package valnelio.mahjong.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valnelio.mahjong.game.Play.tick;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.google.ads.AdListener;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import valnelio.mahjong.R;
import valnelio.mahjong.TestState;
import valnelio.mahjong.app.MainMenuActivity;
import valnelio.mahjong.app.storage.SettingsManager;
import valnelio.mahjong.game.dimensions.CameraDims;
import valnelio.mahjong.game.dimensions.TileDims;
import valnelio.mahjong.game.textures.TB;
import valnelio.mahjong.logic.Director;
import valnelio.mahjong.logic.layouts.LayoutManager;
import valnelio.mahjong.logic.playingfield.GamePlayingField;
import valnelio.mahjong.logic.stats.LayoutStats;
import valnelio.mahjong.logic.stats.PlayerStats;
import valnelio.mahjong.logic.tiles.ATile;
import valnelio.mahjong.logic.tiles.TilePosition;

/** The game, played from the main menu as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameActivityTest {

	@Before
	public void reset() throws Exception {
		TestState.reset();
	}

	/** The layout picked in the panel and the player's own picture, with the dashboard. */
	@Test
	public void startsOnChosenLayoutAndOwnBackground() throws Exception {
		MainMenuActivity menu = Play.newGamePanel();
		// Opens the layout chooser dialog and picks its lp_im2 image; the expected positions below
		// come from R.raw.layout_bug, so this pick is expected to start that layout.
		menu.findViewById(R.id.ngf_chooseLayoutButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.lp_im2).performClick();
		// Copies a bundled background into the app's files, so the custom path set below names a
		// real, readable picture.
		File own = new File(menu.getFilesDir(), "own.png");
		try (InputStream in = menu.getAssets().open("gfx/backgrounds/background_blue.png")) {
			Files.copy(in, own.toPath());
		}
		// as the gallery pick saves it
		SettingsManager.setCustomBackground(menu, true);
		SettingsManager.setCustomBackgroundPath(menu, own.getPath());
		// Start is pressed only after the settings are written, so the game reads the custom
		// background when it starts.
		Play p = Play.start(menu);

		// Keys use the same "x y z" form as Play.snapshot, so the set compares directly with the
		// snapshot's key set.
		Set<String> expected = new HashSet<>();
		for (TilePosition t : new LayoutManager(menu).loadLayout(R.raw.layout_bug).getTilePositions())
			expected.add(t.getX() + " " + t.getY() + " " + t.getZ());
		// 144 tiles, one on each position of the layout.
		assertEquals(144, p.field().getAllTiles().size());
		assertEquals(expected, p.snapshot().keySet());
		// the faces of the bottom level sit centred between the camera's left and right padding
		float left = Float.MAX_VALUE, right = 0;
		for (ATile t : p.field().getAllTiles()) {
			// Only the bottom level (z 0) is measured; tiles above it are skipped.
			if (t.getZ() > 0) continue;
			left = Math.min(left, t.getSprite().getX());
			// A face's right edge is the sprite's x plus the face width plus the actual right
			// spacing; its left edge is the sprite's x alone.
			right = Math.max(right, t.getSprite().getX() + TileDims.FaceWidth + TileDims.SpacingRightActual);
		}
		// The gap on the left equals the gap on the right to within one unit, which is what
		// centred means here.
		assertEquals(left - CameraDims.PaddingLeft, CameraDims.Width - CameraDims.PaddingRight - right, 1);

		// 640 x 400 fitted into 900 x 550, then drawn at the camera's height, centred
		TextureRegion back = TB.getTR("backgroundPaper1");
		// 900 / 640 is 1.40625 and 550 / 400 is 1.375; the smaller scale keeps the picture inside,
		// giving 640 × 1.375 = 880 by 400 × 1.375 = 550.
		assertEquals(880, back.getWidth());
		assertEquals(550, back.getHeight());
		Sprite sprite = p.game.backgroundManager.getBackgroundSprite();
		// The numbers fit a camera 1280 wide and 720 high: 880 × 720 / 550 = 1152 wide, and (1280
		// − 1152) / 2 = 64 from the left; the tolerance of 1 absorbs float rounding.
		assertEquals(1152, sprite.getWidth(), 1);
		assertEquals(64, sprite.getX(), 1);

		// The dashboard is installed as the camera's HUD rather than as part of the field.
		assertSame(p.game.dashboard, p.game.camera.getHUD());
		// The label and the count are joined by a single space.
		assertEquals(p.string(R.string.ingameMovesLeftString) + " " + p.field().getPossibleMatchCount(), p.text("movesLeftText"));
		// Nothing has been touched yet, so the clock still reads zero.
		assertEquals(p.string(R.string.ingameTimeWord) + " 00:00", p.text("timeText"));
	}

	/** Select, match and remove, the error sound, moves left and the time. */
	@Test
	public void touchingTilesSelectsAndRemovesPairs() throws Exception {
		Play p = Play.start();
		GamePlayingField f = p.field();
		// freePair scans every ordered pair of tiles and returns the first two that match and are
		// both free.
		ATile[] pair = p.freePair();
		p.tap(pair[0]);
		assertTrue(pair[0].isSelected());
		// The 3000 ms here plus the 100 ms ticks inside the taps make a little over three seconds,
		// which the time text shows as 00:03.
		tick(3000);
		p.tap(pair[1]);
		// After the second tap both positions of the pair are empty.
		assertNull(f.getTile(pair[0].getX(), pair[0].getY(), pair[0].getZ()));
		assertNull(f.getTile(pair[1].getX(), pair[1].getY(), pair[1].getZ()));
		assertEquals(142, f.getAllTiles().size());
		assertEquals(p.string(R.string.ingameMovesLeftString) + " " + f.getPossibleMatchCount(), p.text("movesLeftText"));
		assertEquals(p.string(R.string.ingameTimeWord) + " 00:03", p.text("timeText"));

		// A valid selection and match play no error sound.
		assertFalse(TestState.played(R.raw.error_sound));
		// A tile that is not free but is the top of its stack, so the touch reaches it and not a
		// tile above it; the last such tile in the list is kept.
		ATile blocked = null;
		for (ATile t : f.getAllTiles())
			if (!t.isFree(f) && f.getTopTile(t.getX(), t.getY()) == t) blocked = t;
		p.tap(blocked);
		assertFalse(blocked.isSelected());
		assertTrue(TestState.played(R.raw.error_sound));

		// Clearing the record means the next check sees only the sound from the empty place.
		TestState.sounds().clearPlayed();
		assertNull(f.getTopTile(0, 0));
		// Calls the Director with column and row directly, without a touch, on a place that has no
		// tile.
		p.game.director.selectTile(0, 0);
		assertTrue(TestState.played(R.raw.error_sound));
	}

	/** Undo puts the last removed pair back where it was, on screen again. */
	@Test
	public void undoPutsTheLastPairBack() throws Exception {
		Play p = Play.start();
		// snapshot is a TreeMap from "x y z" to the tile's name, so equality checks both the
		// places and which tile sits on each.
		Map<String, String> before = p.snapshot();
		ATile[] pair = p.removeFreePair();
		assertEquals(142, p.field().getAllTiles().size());
		// press finds the dashboard field by this name through reflection and touches its centre.
		p.press("barUndoButton");
		assertEquals(before, p.snapshot());
		assertEquals(1, p.game.director.getStats().getUndos());
		// The restored tile reacts to a touch again, so its touch area is back in place.
		p.tap(pair[0]);
		assertTrue(pair[0].isSelected());
	}

	/** A hint marks a matchable free tile; with no match left it plays the error sound. */
	@Test
	public void hintMarksAMatchableTile() throws Exception {
		Play p = Play.start();
		GamePlayingField f = p.field();
		p.press("barHintButton");
		List<ATile> hinted = new ArrayList<>();
		for (ATile t : f.getAllTiles())
			if (t.isShowingHint()) hinted.add(t);
		// Exactly one tile is marked.
		assertEquals(1, hinted.size());
		ATile h = hinted.get(0);
		// The marked tile is free and has a free partner it matches.
		assertTrue(h.isFree(f) && f.getAllTiles().stream().anyMatch(t -> t.isFree(f) && h.matches(t)));
		assertFalse(TestState.played(R.raw.error_sound));

		// spread(false, 2) picks two tiles, apart from each other, that do not match; keepOnly
		// removes all the rest, so no pair is left for the hint.
		p.keepOnly(p.spread(false, 2));
		p.press("barHintButton");
		assertTrue(TestState.played(R.raw.error_sound));
	}

	/** The menu button opens and closes the menu; while it is open the clock stands. */
	@Test
	public void menuButtonOpensAndClosesThePausedMenu() throws Exception {
		Play p = Play.start();
		// Selecting a tile starts the clock, so the unchanged time below is caused by the pause
		// and not by a game still waiting to start.
		p.tap(p.freePair()[0]);
		p.press("barMenuButton");
		// 600 ms pass before the menu's state is read.
		tick(600);
		assertTrue(p.game.dashboard.isMenuShown());
		assertTrue(p.game.director.isPaused());
		assertTrue(((Sprite) p.dash("pausedBanner")).isVisible());
		long time = p.game.director.getTime();
		// Three seconds pass while paused, and the Director's time stays the same.
		tick(3000);
		assertEquals(time, p.game.director.getTime());

		p.press("barMenuButton");
		tick(600);
		assertFalse(p.game.dashboard.isMenuShown());
		// After closing, the shuffle button, one of the menu's controls, is hidden.
		assertFalse(((Sprite) p.dash("shuffleButton")).isVisible());
		// The clock runs again once the menu is closed.
		tick(1000);
		assertTrue(p.game.director.getTime() > time);
	}

	/** The first counted shuffle asks; Yes refills the same places; the next one does not ask. */
	@Test
	public void shuffleAsksFirstThenShuffles() throws Exception {
		Play p = Play.start();
		// A tile is selected first so the game has started; DirectorTest shows that a shuffle
		// before that is not counted.
		p.tap(p.freePair()[0]);
		Map<String, String> before = p.snapshot();
		p.press("barMenuButton");
		p.press("shuffleButton");
		assertTrue(Play.alert().isShowing());
		// yes clicks the dialog's positive button and ticks 100 ms.
		Play.yes();
		assertEquals(before.keySet(), p.snapshot().keySet());
		// At least one place must now hold a different tile; a shuffle that put every tile back on
		// its own place would fail this check.
		assertNotEquals(before, p.snapshot());
		assertEquals(1, p.game.director.getStats().getShuffles());

		p.press("barMenuButton");
		p.press("shuffleButton");
		// The latest alert is still the one answered before and is no longer showing, so no new
		// question was asked.
		assertFalse(Play.alert().isShowing());
		assertEquals(2, p.game.director.getStats().getShuffles());
	}

	/** New game asks, and Yes deals a fresh full field. */
	@Test
	public void newGameAsksThenDealsAFreshField() throws Exception {
		Play p = Play.start();
		// A pair is removed first, so a full field afterwards shows a new deal.
		p.removeFreePair();
		p.press("barMenuButton");
		p.press("newGameButton");
		assertTrue(Play.alert().isShowing());
		Play.yes();
		assertEquals(144, p.field().getAllTiles().size());
		assertEquals(Director.WAITING_FOR_START, p.game.director.getState());
		assertFalse(p.game.dashboard.isMenuShown());
		// The new field accepts touches.
		ATile t = p.freePair()[0];
		p.tap(t);
		assertTrue(t.isSelected());
	}

	/** Quit asks; Yes ends the game and removes its autosave. */
	@Test
	public void quitAsksThenFinishesWithoutSave() throws Exception {
		Play p = Play.start();
		p.tap(p.freePair()[0]);
		// After this pause and resume cycle an autosave exists.
		p.controller.pause().resume();
		assertTrue(Director.autosaveExists(p.game));
		p.press("barMenuButton");
		p.press("quitButton");
		assertTrue(Play.alert().isShowing());
		Play.yes();
		assertTrue(p.game.isFinishing());
		// Finishing alone is not the end; the rest of the lifecycle runs here, after which the
		// autosave is gone.
		p.controller.pause().stop().destroy();
		assertFalse(Director.autosaveExists(p.game));
	}

	/** The sound button mutes and unmutes, and its label names what it will do next. */
	@Test
	public void soundButtonSwitchesTheSound() throws Exception {
		Play p = Play.start();
		SoundManager sm = p.game.sounds.getSoundManager();
		p.press("barMenuButton");
		p.press("soundButton");
		// The first press sets the master volume to 0, and the label now offers to enable sound.
		assertEquals(0, sm.getMasterVolume(), 0);
		assertEquals(p.string(R.string.enableSoundString), p.text("soundSettingText"));
		p.press("barMenuButton");
		p.press("soundButton");
		assertEquals(1, sm.getMasterVolume(), 0);
		assertEquals(p.string(R.string.disableSoundString), p.text("soundSettingText"));
	}

	/** Removing the last matching pair opens the menu with the no-moves banner. */
	@Test
	public void noMovesLeftOpensTheMenuWithItsBanner() throws Exception {
		Play p = Play.start();
		// spread(true, 4) gives a matching pair and two tiles that match neither the pair nor each
		// other, all far enough apart to be free.
		List<ATile> keep = p.spread(true, 4);
		p.keepOnly(keep);
		p.tap(keep.get(0));
		// Removing the pair leaves two tiles that do not match, so no move remains.
		p.tap(keep.get(1));
		tick(600);
		assertTrue(p.game.dashboard.isMenuShown());
		assertTrue(((Sprite) p.dash("noMovesLeftBanner")).isVisible());
		// The no-moves banner shows in place of the paused banner.
		assertFalse(((Sprite) p.dash("pausedBanner")).isVisible());
		// This text is a literal, not read from a string resource.
		assertEquals("No moves left!!", p.text("movesLeftText"));
	}

	/** Clearing the field records the game and shows its figures; closing opens the menu. */
	@Test
	public void clearingTheFieldRecordsAndShowsTheGame() throws Exception {
		MainMenuActivity menu = Play.newGamePanel();
		((TextView) menu.findViewById(R.id.ngf_playerNameACTV)).setText("Alice");
		Play p = Play.start(menu);
		List<ATile> pair = p.spread(true, 2);
		p.keepOnly(pair);
		p.tap(pair.get(0));
		// Two seconds between the taps give the 00m 02s shown in the dialog.
		tick(2000);
		p.tap(pair.get(1));
		assertEquals(Director.FINISHED, p.game.director.getState());

		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("00m 02s", ((TextView) d.findViewById(R.id.dialogFinishedTimeTV)).getText().toString());
		// Two selections were made, one for each tap.
		assertEquals("2", ((TextView) d.findViewById(R.id.dialogFinishedSelectsTV)).getText().toString());
		assertEquals("0", ((TextView) d.findViewById(R.id.dialogFinishedShufflesTV)).getText().toString());
		// read back from the file, as the next start does
		TestState.set(LayoutStats.class, "instance", null);
		PlayerStats ps = LayoutStats.get(menu).getStats("turtle").get(0);
		assertEquals("Alice", ps.getPlayerName());
		assertEquals(1, ps.getTotalGames());
		// Only one game was played, so its time is the best time.
		assertEquals(p.game.director.getStats().getTime(), ps.getBestGameTime());

		assertFalse(p.game.dashboard.isMenuShown());
		// The menu opens only after the dialog is closed and 100 ms pass.
		d.findViewById(R.id.dialogFinishedCloseButton).performClick();
		tick(100);
		assertTrue(p.game.dashboard.isMenuShown());
		p.press("newGameButton");
		// No alert dialog was shown in this test, so alert() is null: a new game after a finished
		// one starts without asking.
		assertNull(Play.alert());
		assertEquals(144, p.field().getAllTiles().size());
	}

	/** Leaving writes the autosave; the next start asks and resumes the same field. */
	@Test
	public void leavingSavesAndTheNextStartResumes() throws Exception {
		Play p = Play.start();
		p.removeFreePair();
		Map<String, String> before = p.snapshot();
		// Pausing and stopping the activity, as leaving does, writes the autosave.
		p.controller.pause().stop();
		assertTrue(Director.autosaveExists(p.game));

		// A fresh main menu finds the autosave and shows a question, which yes answers below.
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		tick(100);
		Play.yes();
		Play again = new Play(shadowOf(menu).getNextStartedActivity());
		assertEquals(before, again.snapshot());
		// The resumed game opens with its menu shown, and the autosave is removed once loaded.
		assertTrue(again.game.dashboard.isMenuShown());
		assertFalse(Director.autosaveExists(again.game));
		// The menu is closed before tiles can be touched.
		again.press("barMenuButton");
		ATile t = again.freePair()[0];
		again.tap(t);
		assertTrue(t.isSelected());
	}

	/** Back closes the open menu, else asks to quit. */
	@Test
	public void backClosesTheMenuOrAsksToQuit() throws Exception {
		Play p = Play.start();
		p.press("barMenuButton");
		assertTrue(p.game.dashboard.isMenuShown());
		// Back with the menu open closes it and asks nothing.
		p.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tick(100);
		assertFalse(p.game.dashboard.isMenuShown());
		assertNull(Play.alert());
		// Back with the menu closed asks whether to quit.
		p.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Play.alert().isShowing());
		assertEquals(p.string(R.string.ingameAskQuitGameString), shadowOf(Play.alert()).getMessage().toString());
	}

	/** With no ad the house banner shows and opens its market link; the ad is asked for again after 100 s. */
	@Test
	public void houseBannerShowsAndTheAdIsAskedForAgain() throws Exception {
		Play p = Play.start();
		// With no ad loaded the ad view is hidden and the house banner shows.
		assertEquals(View.INVISIBLE, p.game.adView.getVisibility());
		assertEquals(View.VISIBLE, p.game.myAdView.getVisibility());
		p.game.myAdView.performClick();
		Intent market = shadowOf(p.game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.example.invaders", market.getDataString());

		// A one-element array, so the lambda below can count calls.
		int[] answers = {0};
		// The proxy wraps the activity's own listener, counting every callback and forwarding it
		// so the game's handling still runs.
		p.game.adView.setAdListener((AdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {AdListener.class}, (o, m, args) -> {
					answers[0]++;
					return m.invoke(p.game.myAdListener, args);
				}));
		// No listener call within 99 s, and one by 101 s.
		tick(99_000);
		assertEquals(0, answers[0]);
		tick(2_000);
		assertEquals(1, answers[0]);
	}
}
