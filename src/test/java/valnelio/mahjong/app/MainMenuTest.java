/*
 * Checks the main menu activity from the user's side, using MenuScreen's helpers to start it,
 * click views and read their texts. The tests cover what the first screen shows, that recreating
 * the activity keeps one menu and one panel, and the three answers to the resume question for an
 * unfinished game. They also cover the How to Play panel and its click sound, closing the app, and
 * the two action-bar items.
 */
package valnelio.mahjong.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valnelio.mahjong.app.MenuScreen.click;
import static valnelio.mahjong.app.MenuScreen.idle;
import static valnelio.mahjong.app.MenuScreen.start;
import static valnelio.mahjong.app.MenuScreen.texts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import valnelio.mahjong.R;
import valnelio.mahjong.TestState;
import valnelio.mahjong.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainMenuTest {

	@Before
	public void reset() throws Exception {
		// Without this, a settings, statistics or sound object cached by an earlier test would
		// still be in place.
		TestState.reset();
	}

	@Test
	public void startShowsMenuSplashAndActionBar() {
		MainMenuActivity a = start();
		View menu = a.findViewById(R.id.holderFragmentLeftLayout);
		for (int id : new int[] {R.id.mainMenuNewGameIV, R.id.mainMenuStatsIV, R.id.mainMenuHowToPlayIV,
				R.id.mainMenuHighScoresIV, R.id.mainMenuQuitIV}) {
			assertTrue(menu.findViewById(id).isShown());
		}
		// The right holder first shows the splash panel, whose only text is the version string.
		assertEquals(List.of(a.getString(R.string.gameVersion)), texts(a, R.id.holderFragmentRightLayout));
		List<String> window = texts(a.getWindow().getDecorView());
		assertTrue(window.toString(), window.containsAll(List.of("What's new", "Check for update")));
		// No autosave file exists yet, so no dialog should be open.
		assertNull("no autosave, no question", ShadowDialog.getLatestDialog());
	}

	@Test
	public void turningTheScreenKeepsOneMenuAndOnePanel() {
		ActivityController<MainMenuActivity> c = Robolectric.buildActivity(MainMenuActivity.class).setup();
		idle();
		click(c.get(), R.id.mainMenuHowToPlayIV);
		// recreate() rebuilds the activity as a rotation does, passing its saved fragment state
		// along.
		c.recreate();
		idle();
		MainMenuActivity a = c.get();
		// Two fragments means the menu plus the How to Play panel, not a restored copy with
		// another one added on top.
		assertEquals(2, a.getFragmentManager().getFragments().size());
		click(a, R.id.mainMenuStatsIV);
		// Switching panels must replace the right one rather than add a third fragment.
		assertEquals(2, a.getFragmentManager().getFragments().size());
		assertTrue(a.findViewById(R.id.statsFragSpinnerLeft).isShown());
	}

	@Test
	public void unfinishedGameYesResumesNoDeletesBackKeeps() throws Exception {
		// The paths are joined by plain string concatenation with no separator; an empty file at
		// the resulting autosave path is enough to make the menu ask, as answer() checks.
		File folder = new File(RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + "saves");
		folder.mkdir();
		File autosave = new File(folder.getAbsolutePath() + "autosave");
		autosave.createNewFile();

		MainMenuActivity a = start();
		// Yes starts GameActivity.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(GameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Each start() makes a new activity over the same files, so the question is asked again
		// while the autosave remains.
		start();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Back closes the question without deleting the autosave.
		ask.onBackPressed();
		idle();
		assertFalse(ask.isShowing());
		assertTrue(autosave.exists());

		a = start();
		// No deletes the autosave and starts nothing.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(autosave.exists());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	private static void answer(int button) {
		// The newest alert dialog is the one opened by the most recent start().
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		// performClick runs the button's listener; idle then lets the dismissal and any posted
		// work finish.
		ask.getButton(button).performClick();
		idle();
		assertFalse(ask.isShowing());
	}

	@Test
	public void howToPlayShowsItsTexts() throws Exception {
		MainMenuActivity a = start();
		click(a, R.id.mainMenuHowToPlayIV);
		// The click on the menu item must play the click sound through the current
		// SoundEffectManager.
		assertTrue(TestState.played(R.raw.click_sound));
		List<String> expected = new ArrayList<>();
		for (int id : new int[] {R.string.goalTitle, R.string.goalOfGameInstructions, R.string.removingTilesTitle,
				R.string.removingTilesInstructions, R.string.tipsTitle, R.string.tipsInstructions,
				R.string.tipsInstructionsCont1, R.string.tipsInstructionsCont2, R.string.tipsInstructionsCont3,
				R.string.haveFunTitle}) {
			expected.add(a.getString(id));
		}
		// The panel's texts must be exactly these ten strings, in this order, with nothing else.
		assertEquals(expected, texts(a, R.id.holderFragmentRightLayout));
	}

	@Test
	public void quitButtonAndBackKeyCloseTheApp() {
		MainMenuActivity a = start();
		click(a, R.id.mainMenuQuitIV);
		assertTrue(a.isFinishing());

		a = start();
		// The back key needs both the down and the up event to reach the activity's back handling.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void whatsNewShowsChangeLogAndCheckForUpdateOpensMarket() throws Exception {
		MainMenuActivity a = start();
		// clickMenuItem runs the activity's options-item handling for this id, as if the item had
		// been chosen.
		shadowOf(a).clickMenuItem(R.id.actionbar_whatsnew);
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		String log = new String(a.getResources().openRawResource(R.raw.change_log).readAllBytes(), UTF_8);
		List<String> shown = texts(d.getWindow().getDecorView());
		// Trimming both sides lets the raw file and the shown text differ only in surrounding
		// white space.
		assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.trim().equals(log.trim())));
		click(d.getWindow().getDecorView(), R.id.dialogWhatsNewOkButton);
		assertFalse(d.isShowing());

		shadowOf(a).clickMenuItem(R.id.actionbar_checkupdate);
		Intent market = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The store page for the app's own package is requested through a view intent.
		assertEquals("market://details?id=valnelio.mahjong", market.getDataString());
	}
}
