/*
 * Records finished games straight into LayoutStats, then reads them back through the menu's
 * Statistics and High Scores panels and through LayoutStats itself. finish builds a GameStats with
 * a time in milliseconds and counts of selects, undos and shuffles. threeGames records two Turtle
 * games for Zoe and one for Adam. The tests check each player's derived values, the high-score
 * list after the cache is dropped and reread from the app's files, clearing that list, and how
 * layout and player names are matched.
 */
package valnelio.mahjong.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static valnelio.mahjong.app.MenuScreen.click;
import static valnelio.mahjong.app.MenuScreen.idle;
import static valnelio.mahjong.app.MenuScreen.start;
import static valnelio.mahjong.app.MenuScreen.texts;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import valnelio.mahjong.R;
import valnelio.mahjong.TestState;
import valnelio.mahjong.logic.stats.GameStats;
import valnelio.mahjong.logic.stats.LayoutStats;
import valnelio.mahjong.logic.stats.PlayerStats;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StatsAndHighScoresTest {

	@Before
	public void reset() throws Exception {
		// This also clears the cached LayoutStats, so every test starts with no games in memory.
		TestState.reset();
	}

	/** A finished game, recorded as GameActivity does. */
	private static void finish(String layout, String player, int seconds, int selects, int undos, int shuffles) {
		GameStats game = new GameStats();
		// setTime takes milliseconds, so 125 s becomes 125000.
		game.setTime(seconds * 1000);
		for (int i = 0; i < selects; i++) game.addSelect();
		for (int i = 0; i < undos; i++) game.addUndo();
		for (int i = 0; i < shuffles; i++) game.addShuffle();
		LayoutStats.get(RuntimeEnvironment.getApplication()).addScore(layout, player, game);
	}

	private static void threeGames() {
		finish("turtle", "Zoe", 125, 3, 1, 0);
		finish("turtle", "Zoe", 60, 4, 0, 1);
		finish("turtle", "Adam", 61, 10, 2, 0);
	}

	@Test
	public void statisticsShowEachChosenPlayersEightValues() {
		threeGames();
		MainMenuActivity a = start();
		click(a, R.id.mainMenuStatsIV);
		// The left column shows Zoe and the right column Adam.
		choose(a.findViewById(R.id.statsFragSpinnerLeft), "Zoe");
		choose(a.findViewById(R.id.statsFragSpinnerRight), "Adam");
		// Zoe: 125 + 60 = 185 s, shown as 03:05; selects 3 + 4 = 7, undos 1 + 0 = 1, shuffles 0 +
		// 1 = 1. Only one of her two games counts as won (50.0), and the fastest cleared game is
		// the 125 s one, 02:05, not the 60 s one.
		assertEquals(List.of("Total time played 03:05", "Games won 1", "Games played 2", "Win percentage 50.0",
				"Tiles selected 7", "Undos used 1", "Shuffles used 1", "Fastest cleared game 02:05"), column(a, 1));
		// Adam: one won game of 61 s, shown as 01:01 both as total and as fastest, so 100.0
		// percent.
		assertEquals(List.of("Total time played 01:01", "Games won 1", "Games played 1", "Win percentage 100.0",
				"Tiles selected 10", "Undos used 2", "Shuffles used 0", "Fastest cleared game 01:01"), column(a, 2));
	}

	private static void choose(Spinner spinner, String player) {
		for (int i = 0; i < spinner.getCount(); i++) {
			// The spinner is chosen by its shown name; idle lets its selection listener update the
			// table before the check.
			if (player.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
		}
		idle();
		assertEquals(player, spinner.getSelectedItem());
	}

	/** Each statistics row as "label value", the value from the player column col (1 left, 2 right). */
	private static List<String> column(MainMenuActivity a, int col) {
		// The table is the left spinner's grandparent: the spinner sits in a row, and the row in
		// the table.
		ViewGroup table = (ViewGroup) a.findViewById(R.id.statsFragSpinnerLeft).getParent().getParent();
		List<String> out = new ArrayList<>();
		// Row 0 holds the spinners, so value rows start at 1, and cell 0 of each row is the label.
		for (int r = 1; r < table.getChildCount(); r++) {
			TableRow row = (TableRow) table.getChildAt(r);
			out.add(((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(col)).getText());
		}
		return out;
	}

	@Test
	public void highScoresListBestTimesAfterRestartAndClearAfterYes() throws Exception {
		threeGames();
		// Dropping the cached instance makes the next LayoutStats.get read the games saved by
		// threeGames.
		TestState.set(LayoutStats.class, "instance", null); // a new process: read from the app's files
		MainMenuActivity a = start();
		click(a, R.id.mainMenuHighScoresIV);
		assertEquals("Turtle", ((Spinner) a.findViewById(R.id.highScoresLayoutSpinner)).getSelectedItem());
		// There is one row per player, Adam first, each with a time in milliseconds and the
		// layout's shown name; Zoe's row carries her 60 s game.
		assertEquals(List.of("Adam 61000 Turtle", "Zoe 60000 Turtle"), rows(a));

		click(a, R.id.highScoresClearButton);
		// Yes in the confirmation dialog clears the scores.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(List.of(), rows(a));
		click(a, R.id.mainMenuStatsIV);
		// After clearing, no player is left to pick, and every value shows "---".
		assertEquals(0, ((Spinner) a.findViewById(R.id.statsFragSpinnerLeft)).getCount());
		for (String row : column(a, 1)) assertTrue(row, row.endsWith(" ---"));

		TestState.set(LayoutStats.class, "instance", null);
		// Rereading from the files also finds nothing, so the clear reached storage and not just
		// memory.
		assertTrue(LayoutStats.get(a).getStats().isEmpty());
	}

	private static List<String> rows(MainMenuActivity a) {
		ListView list = a.findViewById(R.id.highScoresListView);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) out.add(String.join(" ", texts(list.getChildAt(i))));
		return out;
	}

	@Test
	public void aPlayersGamesMergeWhateverTheCaseAndLayoutNamesNormalize() {
		// The layout name has surrounding spaces and is in upper case.
		finish(" TURTLE ", "Zoe", 100, 2, 0, 0);
		finish("turtle", " zoe ", 50, 2, 0, 0);
		LayoutStats stats = LayoutStats.get(RuntimeEnvironment.getApplication());
		// Both spellings of the layout are stored under the one key "Turtle".
		assertEquals(Set.of("Turtle"), stats.getStats().keySet());
		// The lookup name is normalised as well, so a mixed-case name finds the same list.
		List<PlayerStats> players = stats.getStats("tUrTle");
		assertEquals(1, players.size());
		// " zoe " and "Zoe" count as one player with two games; the best time is the 50 s game,
		// 50000 ms.
		assertEquals(2, players.get(0).getTotalGames());
		assertEquals(50000, players.get(0).getBestGameTime());
	}
}
